/*
 * Search callback for FindTextAction. When nothing more is found, it shows a message and clears
 * the owner's active query, so the next step action opens the find dialog again. Before wrapping
 * around, it asks for confirmation, with wording chosen by direction.
 */
package nortania;

class FindListener implements SearchCallback
{
  private FindTextAction owner;

  FindListener(FindTextAction owner)
  {
    this.owner = owner;
  }

  public final void notFound()
  {
    final String title = "Find Text";
    ErrorDialogs.showMessage(title, "No more occurrences have been found.",
        null, owner.findOptions);
    owner.activeFinder = null;
  }

  public final boolean confirmWrap(final boolean direction)
  {
    final String title = "Find Text";
    final String message = CellConstraints.notFoundMessage(direction);
    final String question = CellConstraints.continueMessage(direction);
    final String findLabel = CellConstraints.findButtonLabel(direction);
    return ErrorDialogs.confirm(title, message, question, findLabel, false,
        owner.findOptions);
  }
}
// Local Variables:
// mode: java
// End:
