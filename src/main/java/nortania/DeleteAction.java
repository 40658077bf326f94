/*
 * Text action enabled only while its component is editable and CaretUtils.hasSelection reports a
 * selected range.
 */
package nortania;

import javax.swing.text.JTextComponent;

final class DeleteAction extends EnabledTextAction
{
  DeleteAction(final String description, final JTextComponent editor,
      String name)
  {
    super(description, editor, name);
  }

  @Override
  protected final boolean canPerform(JTextComponent component)
  {
    return component.isEditable() && CaretUtils.hasSelection(component);
  }
}
// Local Variables:
// mode: java
// End:
