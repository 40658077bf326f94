/*
 * Wraps a redo action for an editor and is enabled only while the editor's undo manager reports
 * its redo action enabled. The cast requires the component to be an EditorTextArea.
 */
package nortania;

import javax.swing.Action;
import javax.swing.text.JTextComponent;

final class RedoAction extends EnabledTextAction
{
  RedoAction(final String description, final EditorTextArea editor,
      final Action delegate)
  {
    super(description, editor, delegate);
  }

  @Override
  protected final boolean canPerform(JTextComponent component)
  {
    final EditorTextArea editor = (EditorTextArea) component;
    return editor.getSearchDelegate().getRedoAction().isEnabled();
  }
}
// Local Variables:
// mode: java
// End:
