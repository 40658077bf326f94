/*
 * Keeps both path panes' normalize flag in step with the compare mode: it is true only while
 * Directories is selected.
 */
package nortania;

final class CompareModeListener implements ValueListener2 {
  private FileCompareTab owner;
  CompareModeListener(final FileCompareTab owner) {
    this.owner = owner;
  }
  public final void onValue(final PanelProvider provider) {
    final boolean directoryMode = this.owner.isDirectoryMode();
    this.owner.leftPane.setNormalize(directoryMode);
    this.owner.rightPane.setNormalize(directoryMode);
  }
}
