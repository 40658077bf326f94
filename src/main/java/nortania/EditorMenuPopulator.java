package nortania;

import javax.swing.text.JTextComponent;

/**
 * Populates editor popup menu.
 *
 */
final class EditorMenuPopulator implements MenuPopulator {

    //
    // instance variables
    //

    private EditorTextArea editor;

    //
    // MenuPopulator implementation
    //

    EditorMenuPopulator(final EditorTextArea editor) {
        this.editor = editor;
    }

    public void populate(final MenuBuilder menu, final int caretPosition, final int markPosition) {
        boolean editable;

        // add edit items only for editable documents
        if (editable = editor.isEditable()) {
            menu.addItem(EditActions2.createUndo(editor));
            menu.addItem(EditActions2.createRedo(editor));
            // Separates undo and redo from the clipboard items.
            menu.updateSeparator();
            menu.addItem(EditActions2.createCut((JTextComponent) editor));
        }

        // copying is always possible
        menu.addItem(EditActions2.createCopy((JTextComponent) editor));

        // add more items
        if (editable) {
            // Paste and delete follow copy, so the order is cut, copy, paste, delete.
            menu.addItem(EditActions2.createPaste(editor));
            menu.addItem(EditActions2.createDelete(editor));
        }
    }
}
