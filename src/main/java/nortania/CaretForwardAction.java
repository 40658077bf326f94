/*
 * Moves the caret one character right, or extends the selection one character right, through two
 * shared action instances. register() puts both into an ActionMap under the standard forward and
 * selection-forward names. performAction returns false when nothing moves: at the document end or,
 * when the editor state reports text completion, at the end of the caret's line. A plain move with
 * an active selection collapses it to its right edge instead of stepping.
 */
package nortania;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

final class CaretForwardAction extends StateAwareTextAction {

    private static final Action CARET_FORWARD = new CaretForwardAction(DefaultEditorKit.forwardAction, false);
    private static final Action SELECTION_FORWARD = new CaretForwardAction(DefaultEditorKit.selectionForwardAction,
            true);

    /**
     * True for the selection variant: only the dot moves and the mark stays in place.
     */
    private final boolean extendSelection;

    private CaretForwardAction(final String name, final boolean extendSelection) {
        super(name);
        this.extendSelection = extendSelection;
    }

    public static void register(final ActionMap actionMap) {
        actionMap.put(CARET_FORWARD.getValue(Action.NAME), CARET_FORWARD);
        actionMap.put(SELECTION_FORWARD.getValue(Action.NAME), SELECTION_FORWARD);
    }

    @Override
    protected final boolean performAction(final JTextComponent component, final EditorState state) {
        try {
            final Caret caret = component.getCaret();
            int dot = caret.getDot();
            if (extendSelection) {
                // Stopping at the boundary keeps the dot within the document length or, in text
                // completion, within the current line.
                if (dot >= findBoundary(dot, component, state)) {
                    return false;
                }
                caret.moveDot(dot + 1);
            } else {
                final int mark = caret.getMark();
                if (mark == dot) {
                    if (mark >= findBoundary(mark, component, state)) {
                        return false;
                    }
                    caret.setDot(mark + 1);
                } else {
                    // With a selection, a right move lands on its upper end; for example mark 4
                    // and dot 10 put the caret at 10 without stepping further.
                    dot = Math.max(mark, dot);
                    caret.setDot(dot);
                }
            }
            return true;
        } catch (BadLocationException e) {
            return false;
        }
    }

    /**
     * Returns the highest offset a forward move may reach: the line end when text completion is
     * on, otherwise the document length.
     */
    private static int findBoundary(final int currentPosition, final JTextComponent component, final EditorState state)
            throws BadLocationException {
        if (state != null && state.isTextCompletion()) {
            return CaretUtils.getLineEnd(currentPosition, component);
        }

        return component.getDocument().getLength();
    }
}
