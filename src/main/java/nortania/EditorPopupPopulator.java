package nortania;

import javax.swing.text.JTextComponent;

/**
 * Populates popup menu for {@link EditorTextArea}.
 *
 */
final class EditorPopupPopulator implements MenuPopulator {

    //
    // instance variables
    //

    private EditorTextArea editor;

    //
    // MenuPopulator implementation
    //

    EditorPopupPopulator(final EditorTextArea editor) {
        this.editor = editor;
    }

    /**
     * The caret and mark are ignored; the menu always holds only the copy item.
     */
    public void populate(final MenuBuilder menu, final int caretPosition, final int markPosition) {
        // allow copying text
        menu.addItem(EditActions2.createCopy((JTextComponent) editor));
    }
}
