/*
 * Acts as backspace: removes the selection if there is one, otherwise the character before the
 * caret. A surrogate pair before the caret is removed as one unit, and when the character before
 * the caret is a line break, the spaces and tabs before that break go with it. Returns false on
 * read-only components, at offset 0 with no selection, or when the document throws.
 */
package nortania;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

final class DeletePreviousAction extends StateAwareTextAction {

    private static final DeletePreviousAction DELETE_PREVIOUS = new DeletePreviousAction();

    private DeletePreviousAction() {
        super("delete-previous");
    }

    public static void register(final ActionMap actionMap) {
        actionMap.put(DELETE_PREVIOUS.getValue(Action.NAME), DELETE_PREVIOUS);
    }

    @Override
    protected final boolean performAction(final JTextComponent component, final EditorState state) {
        if (!component.isEditable()) {
            return false;
        }
        boolean success = false;
        try {
            final Document document = component.getDocument();
            final Caret caret = component.getCaret();
            final int dot = caret.getDot();
            final int mark = caret.getMark();
            if (dot != mark) {
                document.remove(Math.min(dot, mark), Math.abs(dot - mark));
                success = true;
            } else if (dot > 0) {
                int delChars = 1;
                // Pairs can only be checked with two characters before the caret; at offset 1
                // exactly one character is removed.
                if (dot > 1) {
                    final String dotChars = document.getText(dot - 2, 2);
                    final char c1 = dotChars.charAt(0);
                    final char c2 = dotChars.charAt(1);
                    // c1 is a high surrogate and c2 a low surrogate, so together they form one
                    // code point and must not be split.
                    if (c1 >= 0xD800 && c1 <= 0xDBFF && c2 >= 0xDC00 && c2 <= 0xDFFF) {
                        // Surrogate pair - delete both characters.
                        delChars = 2;
                    } else if (c2 == '\n') {
                        // Deleting a line break also deletes the spaces and tabs before it.
                        final BackwardCharReader reader = new BackwardCharReader(document, dot - 1);
                        // Each space or tab the reader yields adds one to delChars, and the first
                        // other character ends the count; if it yields two spaces and then 'b',
                        // delChars ends at 3 and the break plus both spaces are removed.
                        while (reader.hasPrevious()) {
                            final char c = reader.previousChar();
                            if (c == ' ' || c == '\t') {
                                ++delChars;
                            } else {
                                break;
                            }
                        }
                    }
                }
                document.remove(dot - delChars, delChars);
                success = true;
            }
        } catch (final BadLocationException e) {
        }
        // A document error leaves success false, so the action reports failure.
        return success;
    }
}
