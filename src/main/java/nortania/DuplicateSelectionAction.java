/*
 * Duplicates the selection, or the word at the caret when nothing is selected, by inserting a copy
 * of the selected text just before it. bind() maps the action to the shortcut-modified D key.
 * Returns false if the document rejects the insert.
 */
package nortania;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

final class DuplicateSelectionAction extends StateAwareTextAction {

    public static void bind(final Keymap keymap) {
        keymap.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_D, AcceleratorMask.shortcutMask),
                new DuplicateSelectionAction());
    }

    private DuplicateSelectionAction() {
        super("duplicate-selection");
    }

    @Override
    protected final boolean performAction(final JTextComponent component, final EditorState state) {
        if (CaretUtils.hasNoSelection(component)) {
            CaretUtils.selectWordAtCaret(component);
        }
        final Document document = component.getDocument();
        try {
            // Inserting at the lower end puts the copy in front of the original; selecting "ab" at
            // 5..7 leaves "abab" from 5 to 9.
            document.insertString(Math.min(component.getSelectionStart(), component.getSelectionEnd()),
                    component.getSelectedText(), null);
            return true;
        } catch (final BadLocationException e) {
            return false;
        }
    }
}
