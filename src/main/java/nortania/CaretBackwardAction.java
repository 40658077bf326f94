/*
 * Moves the caret one character left, or extends the selection one character left, through two
 * shared action instances. register() puts both into an ActionMap under the standard backward and
 * selection-backward names. performAction returns false when nothing moves: at the document start
 * or, when the editor state reports text completion, at the start of the caret's line. A plain
 * move with an active selection collapses it to its left edge instead of stepping.
 */
package nortania;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

final class CaretBackwardAction extends StateAwareTextAction {

    private static final Action CARET_BACKWARD = new CaretBackwardAction(DefaultEditorKit.backwardAction, false);
    private static final Action SELECTION_BACKWARD = new CaretBackwardAction(DefaultEditorKit.selectionBackwardAction,
            true);

    /**
     * True for the selection variant: only the dot moves and the mark stays, so the selection
     * grows or shrinks.
     */
    private final boolean extendSelection;

    private CaretBackwardAction(final String name, final boolean extendSelection) {
        super(name);
        this.extendSelection = extendSelection;
    }

    public static void register(final ActionMap actionMap) {
        actionMap.put(CARET_BACKWARD.getValue(Action.NAME), CARET_BACKWARD);
        actionMap.put(SELECTION_BACKWARD.getValue(Action.NAME), SELECTION_BACKWARD);
    }

    @Override
    protected final boolean performAction(final JTextComponent component, final EditorState state) {
        try {
            final Caret caret = component.getCaret();
            int dot = caret.getDot();
            if (extendSelection) {
                // Stopping at the boundary keeps the dot from going below 0 or, in text
                // completion, out of the current line.
                if (dot <= findBoundary(dot, component, state)) {
                    return false;
                }
                caret.moveDot(dot - 1);
            } else {
                final int mark = caret.getMark();
                if (mark == dot) {
                    if (mark <= findBoundary(mark, component, state)) {
                        return false;
                    }
                    caret.setDot(mark - 1);
                } else {
                    // With a selection, a left move lands on its lower end; for example mark 10
                    // and dot 4 put the caret at 4 without stepping further.
                    dot = Math.min(mark, dot);
                    caret.setDot(dot);
                }
            }
            return true;
        } catch (BadLocationException e) {
            return false;
        }
    }

    /**
     * Returns the lowest offset a backward move may reach: the line start when text completion is
     * on, otherwise 0.
     */
    private static int findBoundary(final int currentPosition, final JTextComponent component, final EditorState state)
            throws BadLocationException {
        if (state != null && state.isTextCompletion()) {
            return CaretUtils.getLineStart(currentPosition, component);
        }
        return 0;
    }
}
