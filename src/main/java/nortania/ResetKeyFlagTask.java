package nortania;

/**
 * Resets the key-processing flag of the editor after a key event has been processed.
 *
 */
final class ResetKeyFlagTask implements Runnable {

    //
    // instance members
    //

    private EditorTextArea editor;

    //
    // Runnable implementation
    //

    ResetKeyFlagTask(final EditorTextArea editor) {
        // Set once at creation; run writes only the editor's flag.
        this.editor = editor;
    }

    public void run() {
        // Runs on the event thread after the caret has adjusted to the key event.
        editor.processingKey = false;
    }
}
