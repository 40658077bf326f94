/*
 * Text action that is enabled only when the subclass test canPerform also passes on the wrapped
 * component. The constructor computes the first enabled state after the component and action are
 * set.
 */
package nortania;

import javax.swing.Action;
import javax.swing.text.JTextComponent;

abstract class EnabledTextAction extends TextComponentAction
{
  protected abstract boolean canPerform(JTextComponent component);

  public EnabledTextAction(final String description,
      final JTextComponent component, Action action)
  {
    super(description, component, action);
    updateEnabled();
  }

  public EnabledTextAction(final String description,
      final JTextComponent component, String name)
  {
    // Looks up the delegate by name in the component's action map.
    this(description, component, component.getActionMap().get(name));
  }

  @Override
  protected final boolean isEnabledAllowed()
  {
    return super.isEnabledAllowed() && canPerform(component);
  }
}
// Local Variables:
// mode: java
// End:
