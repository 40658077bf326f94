/*
 * History menu for the merge tab: picking an entry writes its left, right and merged paths into
 * the tab's three fields.
 */
package nortania;

final class MergePathListener extends HistoryMenu2 {
  private MergeTab owner;
  MergePathListener(final MergeTab owner) {
    this.owner = owner;
  }
  @Override
  protected final void openFiles(final String left, final String right, final String merged, final boolean flag) {
    this.owner.leftField.setText(left);
    this.owner.rightField.setText(right);
    this.owner.mergedField.setText(merged);
  }
}
