/*
 * History menu for the compare tab: a chosen entry fills both panes' text and sets the mode to
 * Directories or Files from its directories flag.
 */
package nortania;

final class PathChangeHandler extends HistoryMenu {
  private FileCompareTab owner;
  PathChangeHandler(final FileCompareTab owner, final boolean firstFlag, final boolean secondFlag) {
    super(true, true);
    this.owner = owner;
  }
  @Override
  protected final void setFilePair(final String left, final String right, final boolean directories, final boolean secondFlag) {
    this.owner.leftPane.setText(left);
    this.owner.rightPane.setText(right);
    this.owner.modeSelector.setValue(directories ? FileCompareTab.directoriesOption : FileCompareTab.filesOption);
  }
}
