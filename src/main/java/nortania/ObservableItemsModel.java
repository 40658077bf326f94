/*
 * Table model over a list of items that reports its row count through countRows. It can save the
 * table selection before a batch of changes and restore it afterwards.
 */
package nortania;

import java.util.List;

public abstract class ObservableItemsModel extends SortableTableModel {

	private SelectionState observers = new SelectionState();

	public abstract List getItems();

	public abstract void setItems(List items);

	public abstract int countRows();

	protected ObservableItemsModel() {
	}

	@Override
	public final int getRowCount() {
		return countRows();
	}

	/**
	 * Pair each call with a later endCoalesceEvents on the same model, otherwise the saved
	 * selection is never restored.
	 */
	public final void beginCoalesceEvents() {
		observers.saveSelection(this);
	}

	/**
	 * Restores the selection saved by beginCoalesceEvents.
	 */
	public final void endCoalesceEvents() {
		observers.restoreSelection(this);
	}
}
