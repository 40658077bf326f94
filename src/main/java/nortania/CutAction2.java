/*
 * Cut action for a text component, enabled only while the component is editable.
 */
package nortania;

import javax.swing.text.JTextComponent;

final class CutAction2 extends EnabledTextAction
{
  CutAction2(final String description, final JTextComponent editor,
      String name)
  {
    super(description, editor, name);
  }

  @Override
  protected final boolean canPerform(JTextComponent component)
  {
    return component.isEditable();
  }
}
// Local Variables:
// mode: java
// End:
