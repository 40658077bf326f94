package nortania;

/**
 * One sort key of a table: the model column and whether it sorts ascending.
 */
final class HistoryEntry {
	/**
	 * A model column index, so the key survives the view reordering columns.
	 */
	final int column;
	final boolean ascending;

	HistoryEntry(int column, boolean ascending) {
		this.column = column;
		this.ascending = ascending;
	}
}
