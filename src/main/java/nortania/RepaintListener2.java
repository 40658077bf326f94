package nortania;

/**
 * Forces editor instance to repaint itself when {@link #refresh3()} is called.
 *
 */
final class RepaintListener2 implements Refreshable3 {

    //
    // instance members
    //

    private EditorTextArea editor;

    //
    // Refreshable3 implementation
    //

    RepaintListener2(final EditorTextArea editor) {
        // Holds the editor strongly, for as long as this listener is registered.
        this.editor = editor;
    }

    public void refresh3() {
        // Any global refresh just triggers a repaint.
        editor.repaint();
    }
}
