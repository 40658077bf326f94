/*
 * Sorted view over a SortableTableModel: sortedIndices maps each view row to a source row, and
 * reads, writes, renderers, editors and editability are translated through it. Sort keys live in
 * sortState; SortableTable changes them and then calls resortRows. resortRows updates header sort
 * icons, reorders the indices with a stable merge sort and fires a full change. Source events
 * arrive in tableChanged, which rebuilds the mapping when the row count differs and resorts before
 * forwarding the event. If the source changes size without an event, checkRowCount logs it and
 * runs the same resynchronisation.
 */
package nortania;

import java.util.Collections;
import java.util.Enumeration;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public final class SortingTableModel extends WrappedTableModel {
	private static final Log LOG = LogManager.getLog("q.sortingTableModel");

	private final HistoryList2 sortState = new HistoryList2();

	/**
	 * Source row numbers in display order; getValueAt, setValueAt and resortRows check through
	 * checkRowCount that its length equals the source row count.
	 */
	private transient int[] sortedIndices;

	public SortingTableModel(SortableTableModel model) {
		super(model);
		// Starts as the identity mapping; for example, 3 source rows give {0, 1, 2}.
		resetIndices();
	}

	@Override
	public final void tableChanged(TableModelEvent e) {
		resetIndices();
		resortRows();
		fireTableChanged(e);
	}

	@Override
	public final Object getValueAt(int rowIndex, int colIndex) {
		checkRowCount();
		// A view row outside the mapping yields null rather than an exception.
		if (rowIndex < 0 || rowIndex >= sortedIndices.length) {
			return null;
		}
		return ((SortableTableModel) getDelegate()).getValueAt(
				sortedIndices[rowIndex], colIndex);
	}

	@Override
	public final void setValueAt(Object value, int rowIndex, int colIndex) {
		checkRowCount();
		if (rowIndex >= 0 && rowIndex < sortedIndices.length) {
			((SortableTableModel) getDelegate()).setValueAt(value,
					sortedIndices[rowIndex], colIndex);
		}
	}

	@Override
	protected final TableCellRenderer getCellRenderer(int rowIndex,
			int colIndex) {
		return ((SortableTableModel) getDelegate()).getCellRenderer(
				toSourceRow(rowIndex), colIndex);
	}

	@Override
	protected final TableCellEditor getCellEditor(int rowIndex, int colIndex) {
		return ((SortableTableModel) getDelegate()).getCellEditor(
				toSourceRow(rowIndex), colIndex);
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		return ((SortableTableModel) getDelegate()).isCellEditable(
				toSourceRow(rowIndex), columnIndex);
	}

	@Override
	public final Object getRowValue(int rowIndex) {
		// toSourceRow turns an out-of-range view row into -1 before it reaches super.
		return super.getRowValue(toSourceRow(rowIndex));
	}

	@Override
	protected final void setTable(ResizingTable table) {
		// Only a SortableTable is accepted, because resortRows casts the table to that type; the
		// source model is attached to the same table.
		if (!(table instanceof SortableTable))
			throw new IllegalArgumentException();
		super.setTable(table);
		((SortableTableModel) getDelegate()).setTable(table);
	}

	public final SortableTableModel getSourceModel() {
		return (SortableTableModel) getDelegate();
	}

	public final void clearSort(boolean clear) {
		// Empties the sort keys; with clear set, discarding the array makes resetIndices rebuild
		// the identity order, otherwise the current row order is kept.
		sortState.replaceAll(Collections.emptyList());
		if (clear) {
			sortedIndices = null;
			resetIndices();
		}
	}

	public final boolean isColumnSorted(int index) {
		return sortState.isFirstUnflagged(index);
	}

	public final void sortByColumn(int index, boolean asc) {
		sortState.replaceAll(Collections.singletonList(new HistoryEntry(
				index, asc)));
	}

	public final void addSortColumn(int index, boolean asc) {
		// Passes the entry to sortState.moveToFront, whereas sortByColumn replaces every stored
		// entry with a single one.
		sortState.moveToFront(new HistoryEntry(index, asc));
	}

	public final void resortRows() {
		if (getTable() == null || getDelegate() == null) {
			return;
		}
		SortableTable table = (SortableTable) getTable();
		// Every header using a SortIndicatorIcon is filled from sortState, so its indicator
		// matches the current keys before the rows are reordered.
		Enumeration e = table.getColumnModel().getColumns();
		while (e.hasMoreElements()) {
			TableColumn column = (TableColumn) e.nextElement();
			int index = column.getModelIndex();
			TableCellRenderer renderer = column.getHeaderRenderer();
			if (renderer instanceof SortIndicatorIcon) {
				SortIndicatorIcon icon = (SortIndicatorIcon) renderer;
				sortState.fillState(index, icon);
			}
		}
		table.getTableHeader().repaint();
		checkRowCount();
		try {
			// The clone gives mergeSort a second buffer with the same contents; both must start
			// equal because the two arrays swap roles at each recursion level.
			int[] temp = (int[]) sortedIndices.clone();
			mergeSort(temp, sortedIndices, 0, sortedIndices.length,
					(SortableTableModel) getDelegate());
		} catch (RuntimeException ex) {
			Log2.logException(ex);
		}

		fireTableChanged(new TableModelEvent(this));
	}

	private int toSourceRow(int rowIndex) {
		// Out-of-range view rows map to -1, which is handed on to the source model.
		if (rowIndex < 0 || rowIndex >= sortedIndices.length)
			return -1;
		return sortedIndices[rowIndex];
	}

	private void resetIndices() {
		int rowCount = ((SortableTableModel) getDelegate())
				.getRowCount();
		// Rebuilds only when the size changed, so an existing sorted order survives events that
		// keep the row count.
		if ((sortedIndices == null || sortedIndices.length != rowCount)) {
			sortedIndices = new int[rowCount];
			for (int i = 0; i < rowCount; i++) {
				sortedIndices[i] = i;
			}
		}
	}

	private void checkRowCount() {
		if (sortedIndices.length != ((SortableTableModel) getDelegate())
				.getRowCount()) {
			Log2.logErrorTo(ClassNames.nameOf(this) + "("
					+ ClassNames.nameOf(getDelegate())
					+ ") not informed of a change in data-model.", LOG);
			// Handles the mismatch as a full change: rebuild the indices, resort and notify
			// listeners.
			tableChanged(new TableModelEvent(this));
		}
	}

	// Stable merge sort; source and destination swap roles on each recursion level.
	private void mergeSort(int[] srcArray, int[] dstArray, int low,
			int high, SortableTableModel tableModel) {

		int length = high - low;

		// Ranges of 0 or 1 rows are already sorted.
		if (length < 2) {
			return;
		}
		int middle = (low + high) / 2;
		mergeSort(dstArray, srcArray, low, middle, tableModel);
		mergeSort(dstArray, srcArray, middle, high, tableModel);

		int p = low;
		int q = middle;

		// For ranges of 4 or more rows, if the last left row does not sort after the first right
		// row, the halves are already in order and are copied as a block. For example, left {2, 5}
		// and right {7, 9} skip the merge.
		if (high - low >= 4
				&& sortState.findFirst(srcArray[middle - 1],
						srcArray[middle], tableModel) <= 0) {
			System.arraycopy(srcArray, low, dstArray, low, high - low);
			return;
		}
		for (int i = low; i < high; i++) {
			// Taking from the left half on ties (<= 0) keeps equal rows in their earlier order,
			// which makes the sort stable.
			if (q >= high
					|| (p < middle && sortState.findFirst(srcArray[p],
							srcArray[q], tableModel) <= 0)) {
				dstArray[i] = srcArray[p++];
			} else {
				dstArray[i] = srcArray[q++];
			}
		}
	}

}
