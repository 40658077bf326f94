/*
 * Rebuilds the panel's file list for the folder selected in the browser. It clears the cached
 * resolved file and the table selection, then scrolls the table back to the top. It puts the
 * filter pattern back into the path field when that field is empty or holds a wildcard pattern,
 * and shows the folder's absolute path in the label. Finally it points path completion at the
 * folder and lists the regular files the current filter accepts.
 */
package nortania;

import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class RefreshTask implements Runnable {
	private SyncPanel panel;

	RefreshTask(SyncPanel owner) {
		panel = owner;
	}

	public final void run() {
		SyncPanel panel1 = panel;
		SyncPanel panel2 = panel;
		panel.resolvedFile = null;
		MenuBuilder.clearSelection2(panel1.fileListModel.getTable());
		// An empty rectangle at the origin scrolls the table to its top-left.
		panel1.fileTable.scrollRectToVisible(new Rectangle());
		String text;
		// A concrete name typed by the user is kept; only an empty field or a wildcard pattern is
		// replaced with the current filter's pattern.
		if ((text = panel1.pathField.getTextOrNull()) == null || SyncPanel.isPattern(text)) {
			panel1.updatePathField();
		}
		File file = panel1.folderBrowser.getSelectedFile();
		DefaultHandler pathLabel = panel1.pathLabel;
		File file1 = file;
		DefaultHandler label = pathLabel;
		if (file1 == null) {
			label.setText(null);
		} else {
			label.setText(file1.getAbsolutePath());
		}
		// With no folder selected, the table keeps its previous items.
		if (file != null) {
			panel1.pathCompletion.setBaseDirectory(file);
			Collection collection = DigestUtil.listFiles(file);
			List list = new ArrayList(collection.size());
			for (File file2 : (Collection<File>) collection) {
				File file3;
				// Directories are skipped, so the table lists only regular files.
				if ((file3 = file2).isFile()) {
					SyncPanel panel3 = panel1;
					if (panel1.filterList.getCurrentFilter().accepts(file3)) {
						list.add(new FileEntry(file3));
					}
				}
			}
			panel1.fileListModel.setItems(list);
		}
	}
}
