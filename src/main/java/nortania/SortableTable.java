/*
 * Table whose model is wrapped in a SortingTableModel, with header clicks that change the sort. A
 * left click sorts by the clicked column, and other buttons clear the sort. The selected items are
 * captured before rows move and reselected after. getDataModel returns the wrapped source model,
 * while getSortingModel returns the wrapper; instances are made only through create.
 */
package nortania;

import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public final class SortableTable extends ResizingTable {

	public static SortableTable create(SortableTableModel model) {
		SortableTable table = new SortableTable(model);
		table.initColumns();
		return table;
	}

	private SortableTable(SortableTableModel model) {
		super(new SortingTableModel(model));
	}

	@Override
	protected final TableCellRenderer createHeaderRenderer(int column) {
		return new SortIndicatorIcon();
	}

	@Override
	public final ListTableModel getDataModel() {
		return ((SortingTableModel) super.getDataModel()).getSourceModel();
	}

	@Override
	protected final boolean handleHeaderMouse(MouseEvent e) {
		if (super.handleHeaderMouse(e)) {
			return true;
		}

		TableColumnModel columnModel = getColumnModel();
		// The x position gives a view column, which is then converted to the model index that the
		// sort keys use; a click past the last column yields a negative index and is ignored.
		int uiIndex = columnModel.getColumnIndexAtX(e.getX());
		int index = convertColumnIndexToModel(uiIndex);
		if (index < 0) {
			return false;
		}
		// Selection is captured as items, not row numbers, so the same items can be reselected
		// after resorting.
		List selection = MenuBuilder.getSelectedItems(this);
		SortingTableModel model = (SortingTableModel) super.getDataModel();
		if (SwingUtilities.isLeftMouseButton(e)) {
			boolean ascending = true;
			// Shift forces ascending; otherwise the direction comes from isColumnSorted. Ctrl
			// makes the column the only key, while a plain click passes it to addSortColumn.
			if (!e.isShiftDown()) {
				ascending = model.isColumnSorted(index);
			}
			if (e.isControlDown()) {
				model.sortByColumn(index, ascending);
			} else {
				model.addSortColumn(index, ascending);
			}
		} else {
			// Any non-left button clears the keys; with Shift held, rows also return to source
			// order.
			model.clearSort(e.isShiftDown());
		}
		model.resortRows();
		fitColumn(columnModel.getColumn(uiIndex));
		MenuBuilder.selectItems(this, selection);
		return true;
	}

	public final SortingTableModel getSortingModel() {
		return (SortingTableModel) super.getDataModel();
	}

	public final void resetSort(int col, boolean asc) {
		SortingTableModel model = (SortingTableModel) super.getDataModel();
		// Sorts by model column 1, descending, then fits that column to its content.
		model.sortByColumn(1, false);
		model.resortRows();
		fitColumnToContent(getOriginalColumn(1), false);
	}
}
