/*
 * Replaces the Enter action with one that carries the current line's leading spaces and tabs onto
 * the new line. When state.isCaseSensitive() is false it inserts a bare line break. Otherwise it
 * copies indentation up to the selection start, stepping back over line starts when
 * state.isSelectionEnabled() is true. With no selection and state.isWordWrap() true, it first
 * selects the blank run around the caret so the new text replaces it. The do-while(false) body
 * runs exactly once.
 */
package nortania;

import javax.swing.ActionMap;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

final class SmartEnterAction extends StateAwareTextAction {

    private static final SmartEnterAction SMART_ENTER = new SmartEnterAction();

    private SmartEnterAction() {
        super("smart-enter");
    }

    public static void register(final ActionMap actionMap) {
        // Registering under "insert-break" instead of its own name makes it take over the standard
        // break action.
        actionMap.put("insert-break", SMART_ENTER);
    }

    @Override
    protected final boolean performAction(final JTextComponent component, final EditorState state) {
        do {
            if (!component.isEditable() || !component.isEnabled()) {
                return false;
            }
            try {
                if (!state.isCaseSensitive()) {
                    component.replaceSelection("\n");
                    return true;
                }

                int pos = component.getSelectionStart();
                int lineStart = CaretUtils.findLineBoundary(pos, -1, component);
                if (state.isSelectionEnabled()) {
                    // For example, with pos 10 at a line start and the backward boundary from 9 at
                    // 5, pos becomes 9 and the indent comes from the line starting at 5.
                    while (lineStart > 0 && lineStart == pos) {
                        // While the position is at a line start, step back into the previous line.
                        --pos;
                        lineStart = CaretUtils.findLineBoundary(pos, -1, component);
                    }
                }

                // The capacity is only a size hint; the string starts with the line break and
                // grows with each indent character.
                final StringBuilder indentLine = new StringBuilder(pos - lineStart);
                indentLine.append("\n");
                final ForwardCharReader reader = ForwardCharReader.forDocumentAt(component.getDocument(), lineStart);
                char c;
                // Only characters before pos are copied, and the first non-blank character ends
                // the indent.
                while (reader.hasNext() && reader.getOffset() < pos) {
                    c = reader.nextChar();
                    if (isIndentChar(c)) {
                        indentLine.append(c);
                    } else {
                        break;
                    }
                }
                final String indentString = indentLine.toString();

                // matchIndent runs only without a selection, and it may set one so that
                // replaceSelection overwrites the blank run.
                if (CaretUtils.hasNoSelection(component)) {
                    matchIndent(component, state);
                }

                component.replaceSelection(indentString);
                return true;
            } catch (final BadLocationException e) {
                return false;
            }

        } while (false);
    }

    /**
     * Selects from just after the last non-blank character before the caret to the end of the
     * blank run after it, within the line; on line "ab    cd" at offset 0 with the caret at 4,
     * start becomes 2 and end 6.
     */
    private void matchIndent(final JTextComponent component, final EditorState state) throws BadLocationException {
        if (state != null && state.isWordWrap()) {
            // Select the run of spaces and tabs around the caret so that it gets replaced.
            final int caretPosition = component.getCaretPosition();
            final int lineStart = CaretUtils.findLineBoundary(caretPosition, -1, component);
            final int lineEnd = CaretUtils.findLineBoundary(caretPosition, 1, component);
            int start = lineStart;
            int end = caretPosition;
            final ForwardCharReader reader = ForwardCharReader.forDocumentAt(component.getDocument(), lineStart);
            while (reader.hasNext()) {
                final int offset = reader.getOffset();
                if (offset >= lineEnd) {
                    break;
                }
                final char c = reader.nextChar();
                if (offset < caretPosition) {
                    if (!isIndentChar(c)) {
                        start = offset + 1;
                    }
                } else {
                    if (isIndentChar(c)) {
                        end = offset + 1;
                    } else {
                        break;
                    }
                }
            }
            component.select(start, end);
        }
    }

    /**
     * Only space and tab count as indentation.
     */
    private static boolean isIndentChar(final char c) {
        return c == '\t' || c == ' ';
    }
}
