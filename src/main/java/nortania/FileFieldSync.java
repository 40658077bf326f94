/*
 * Fills the three file pickers of the merge dialog from a chosen history entry; when the entry is
 * reopened in the same window, the left picker is also made read-only.
 */
package nortania;

final class FileFieldSync extends HistoryMenu2 {
	private ThreeWayMergeDialog dialog;

	FileFieldSync(ThreeWayMergeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	protected final void openFiles(String left, String right, String baseMerged, boolean reopenInSameWindow) {
		this.dialog.leftPicker.setText(left);
		this.dialog.rightPicker.setText(right);
		this.dialog.basePicker.setText(baseMerged);
		if (reopenInSameWindow) {
			this.dialog.leftPicker.setEditable(false);
		}
	}
}
