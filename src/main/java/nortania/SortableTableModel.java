/*
 * Row model whose subclasses compare two rows by a column and direction for sorting. refresh fires
 * a full data change and, when the sorted flag is set and a table is attached, refits all columns.
 */
package nortania;

public abstract class SortableTableModel extends ListTableModel {

	private boolean sorted;

	public abstract int compareRows(int first, int second, int col,
			boolean asc);

	protected SortableTableModel() {
	}

	public final void setSorted(boolean sort) {
		this.sorted = sort;
	}

	public final void refresh() {
		fireTableDataChanged();
		if (sorted && getTable() != null) {
			getTable().autoFitAllColumns(false);
		}
	}

}
