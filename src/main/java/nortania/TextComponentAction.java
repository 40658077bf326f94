/*
 * Names a BaseAction and runs a wrapped Swing action with the component as the event source.
 * Subclasses read the component field to decide enablement.
 */
package nortania;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.JTextComponent;

class TextComponentAction extends BaseAction
{
  protected final JTextComponent component;
  private final Action action;

  public TextComponentAction(final String description,
      final JTextComponent component, Action action)
  {
    super();
    this.component = Log2.checkNotNull(component);
    this.action = Log2.checkNotNull(action);
    setName(description);
  }

  @Override
  public final void perform()
  {
    action.actionPerformed(new ActionEvent(component, 1001, ""));
  }
}
// Local Variables:
// mode: java
// End:
