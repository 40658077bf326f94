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

        // Drops the query after the not-found message, so the next Replace searches first.
        owner.resetQuery();
    }

    public boolean confirmWrap(final boolean backward) {
        // Declines by default; the result is true only if the user agrees to wrap.
        return ErrorDialogs.confirm(
            "Find Text", CellConstraints.notFoundMessage(backward), CellConstraints.continueMessage(backward),
            CellConstraints.findButtonLabel(backward), false, owner.dialogHost);
    }
}
