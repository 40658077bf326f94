package nortania;

final class PathChangeHandler extends HistoryMenu {
  private FileCompareTab owner;
  PathChangeHandler(final FileCompareTab owner, final boolean firstFlag, final boolean secondFlag) {
    super(true, true);
    this.owner = owner;
  }
  @Override
  protected final void onPathsChanged(final String left, final String right, final boolean directories, final boolean secondFlag) {
    this.owner.leftPane.setText(left);
    this.owner.rightPane.setText(right);
    this.owner.modeSelector.setSelectedItem(directories ? FileCompareTab.directoriesOption : FileCompareTab.filesOption);
  }
}
