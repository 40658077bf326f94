/*
 * Pastes by running the editor's own "paste" action from its action map, and is enabled only while
 * the editor is editable.
 */
package nortania;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public final class ClipboardPasteAction extends EditorAction
{
  public ClipboardPasteAction(EditorActionSource context)
  {
    super(context);
  }

  @Override
  protected final boolean isAvailable(EditorTextArea editor)
  {
    return editor.isEditable();
  }

  @Override
  protected final void perform(EditorTextArea editor)
  {
    final Action action = editor.getActionMap().get("paste");
    // 1001 is ActionEvent.ACTION_PERFORMED.
    action.actionPerformed(new ActionEvent(editor, 1001, ""));
  }
}
// Local Variables:
// mode: java
// End:
