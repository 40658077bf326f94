package nortania;

/**
 * Binds a table to the observable list of the items it shows, one item a row in list order.
 */
public final class TableBinder {
	/**
	 * The table and the list are set once, so the binding never switches to another pair.
	 */
	private final ResizingTable table;
	private final ObservableList items;

	public TableBinder(ResizingTable table, ObservableList items) {
		this.table = Log2.checkNotNull(table);
		this.items = Log2.checkNotNull(items);
	}

	public final ResizingTable getTable() {
		return table;
	}

	/**
	 * The list behind the rows; changing its order changes the order of the rows.
	 */
	public final ObservableList getSelection() {
		return items;
	}
}
