package nortania;

/**
 * Search callback for {@link ReplacePanel}.
 *
 */
final class SearchCallback2 implements SearchCallback {

    //
    // instance variables
    //

    private ReplacePanel owner;

    //
    // SearchCallback implementation
    //

    SearchCallback2(final ReplacePanel panel) {
        owner = panel;
    }

    public void notFound() {
        ErrorDialogs.showMessage(
            "Find Text", "No more occurrences have been found.", null,
            owner.dialogHost);

        // Passes null to the panel after the not-found message.
        owner.onValue(null);
    }

    public boolean confirmWrap(final boolean backward) {
        // Declines by default; the result is true only if the user agrees to wrap.
        return ErrorDialogs.askQuestion(
            "Find Text", WrapDialogTexts.message(backward), WrapDialogTexts.yesOption(backward),
            WrapDialogTexts.noOption(backward), false, owner.dialogHost);
    }
}
