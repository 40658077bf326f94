/*
 * Keeps the path field in step with the table: a single selected row puts its file name in the
 * field, and no selection puts back the current filter's pattern. In both cases the cached
 * resolved file is dropped so it is worked out again.
 */
package nortania;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionHandler implements ListSelectionListener {
	private SyncPanel panel;

	SelectionHandler(SyncPanel owner) {
		panel = owner;
	}

	public final void valueChanged(ListSelectionEvent event) {
		// Events from a selection still being adjusted are ignored; only the final selection
		// updates the field.
		if (event.getValueIsAdjusting()) {
			return;
		}
		SyncPanel panel1 = panel;
		FileEntry entry;
		if ((entry = (FileEntry) MenuBuilder.getSingleSelectedItem(panel1.fileListModel.getTable())) != null) {
			panel1.setPathText(entry.getName());
		} else {
			SyncPanel panel2 = panel1;
			panel1.setPathText(panel1.filterList.getCurrentFilter().getPattern());
		}
		SyncPanel panel2 = panel1;
		panel1.resolvedFile = null;
	}
}
