/*
 * Editor action that cuts by firing the "cut" entry of the focused editor's action map.
 */
package nortania;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public final class CutAction extends EditorAction {

    public CutAction(final EditorActionSource context) {
        super(context);
    }

    protected boolean isAvailable(final EditorTextArea editor) {
        // EditorAction.isEnabledAllowed calls this for the focused editor, so cut is disabled on
        // read-only text.
        return editor.isEditable();
    }

    protected void perform(final EditorTextArea editor) {
        final Action a = editor.getActionMap().get("cut");
        a.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, ""));
    }
}
