/*
 * Mouse listener that moves focus to the component given at construction whenever that component
 * is clicked; the settings panel argument is not stored.
 */
package nortania;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

final class ClickToCopyListener extends MouseInputAdapter
{
  private JComponent component;

  ClickToCopyListener(JPanel settings, JComponent component)
  {
    super();
    this.component = component;
  }

  @Override
  public final void mouseClicked(MouseEvent event)
  {
    ComponentUtils.requestFocus(component);
  }
}
