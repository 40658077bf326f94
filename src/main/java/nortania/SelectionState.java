package nortania;

import java.util.Collections;
import java.util.List;

/**
 * Remembers the row values selected in a model's table, so the same values can be selected again
 * after the model's rows or columns were rebuilt.
 */
final class SelectionState {

	/**
	 * Empty until saveSelection runs, and again after each restore.
	 */
	private List selectedItems = Collections.emptyList();

	SelectionState() {
	}

	/**
	 * With no table attached there is no selection, so nothing is remembered.
	 */
	final void saveSelection(ListTableModel model) {
		ResizingTable table = model.getTable();
		selectedItems = (table != null) ? MenuBuilder.getSelectedItems(table) : Collections.emptyList();
	}

	final void restoreSelection(ListTableModel model) {
		ResizingTable table = model.getTable();
		if (table != null) {
			MenuBuilder.selectItems(table, selectedItems);
		}
		// Cleared after each restore, so a saved selection is never applied twice.
		selectedItems = Collections.emptyList();
	}
}
