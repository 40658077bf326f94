/*
 * Reacts to every item event on the owner's button. When the button is now selected and sits in a
 * window, it logs the label and the window description. In every case it then fires the owner's
 * change, so a deselection also notifies.
 */
package nortania;

import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;

final class RadioSelectionListener
    implements ItemListener
{
  private String label;
  RadioSelectionListener(RadioOption2 radioOption2, String label)
  {
    owner = radioOption2;
    this.label = label;
  }
  public final void itemStateChanged(ItemEvent itemEvent)
  {
    boolean selected = owner.button.isSelected();
    if(selected)
    {
      Window wnd = SwingUtilities.getWindowAncestor( owner.button);
      if(wnd != null)
        BaseAction.getActionLog().log(LogManager.getLog("q.radioButton"), (new StringBuilder()).append("radio button '").append(label).append("' selected in ").append(ClassNames.describe(wnd)).toString());
    }
    owner.fireChanged();
  }
  private RadioOption2 owner;
}
