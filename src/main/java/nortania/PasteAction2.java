/*
 * Paste action enabled only while the component is editable and the clipboard holds content
 * offering the string flavor. The clipboard is queried each time canPerform runs.
 */
package nortania;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.text.JTextComponent;

final class PasteAction2 extends EnabledTextAction
{
  PasteAction2(final String description, final JTextComponent editor,
      String name)
  {
    super(description, editor, name);
  }

  @Override
  protected final boolean canPerform(JTextComponent component)
  {
    if (!component.isEditable())
    {
      return false;
    }
    final Transferable clipContents = ComponentUtils.getClipboardContents(null);
    return clipContents != null
        && clipContents.isDataFlavorSupported(DataFlavor.stringFlavor);
  }
}
// Local Variables:
// mode: java
// End:
