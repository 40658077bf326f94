/*
 * Editor action that copies by firing the "copy" entry of the focused editor's action map, with
 * that editor as the event source.
 */
package nortania;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public final class CopyAction2 extends EditorAction {

    public CopyAction2(final EditorActionSource context) {
        super(context);
    }

    protected boolean isAvailable(final EditorTextArea editor) {
        // Offered for any focused editor, read-only included, unlike cut.
        return true;
    }

    protected void perform(final EditorTextArea editor) {
        final Action a = editor.getActionMap().get("copy");
        a.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, ""));
    }
}
