/*
 * Removes the current line, or the selected text, when the shortcut-modified Y key bound by bind()
 * is pressed. With no selection, the range runs from the line boundary found backward from the
 * caret to one past the boundary found forward, capped at the document length. Returns false on
 * read-only components or when the document rejects the offsets.
 */
package nortania;

import javax.swing.KeyStroke;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

final class DeleteLineAction extends StateAwareTextAction {

    public static void bind(final Keymap keymap) {
        keymap.addActionForKeyStroke(
                KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_Y, AcceleratorMask.shortcutMask),
                new DeleteLineAction());
    }

    private DeleteLineAction() {
        super("delete-line");
    }

    @Override
    protected final boolean performAction(final JTextComponent component, final EditorState state) {
        if (!component.isEditable()) {
            return false;
        }
        final Document document = component.getDocument();

        final Caret caret = component.getCaret();
        final int dot = caret.getDot();
        final int mark = caret.getMark();

        try {
            final int start;
            final int end;
            if (dot == mark) {
                start = CaretUtils.findLineBoundary(dot, -1, component);
                // The +1 reaches one character past the forward boundary, and the cap keeps end at
                // or below the document length so remove() gets a valid range.
                end = Math.min(CaretUtils.findLineBoundary(dot, 1, component) + 1, document.getLength());
            } else {
                // A selection is removed whichever way it was made; mark 7 and dot 3 give start 3
                // and end 7, removing four characters.
                start = Math.min(dot, mark);
                end = Math.max(dot, mark);
            }
            document.remove(start, end - start);
            return true;
        } catch (final BadLocationException e) {
            return false;
        }
    }
}
