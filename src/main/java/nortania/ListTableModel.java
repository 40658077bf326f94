package nortania;

import java.awt.Component;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Table model whose rows are values, and which supplies the renderers and editors of its cells. A
 * ResizingTable showing it registers itself through setTable.
 */
public abstract class ListTableModel extends AbstractTableModel {

	private ResizingTable table;
	private String[] columnNames;

	protected ListTableModel() {
	}

	public abstract Object getRowValue(int row);

	public abstract boolean isRowSelectable(int row);

	protected abstract String[] computeColumnNames();

	protected abstract TableCellRenderer getCellRenderer(int row, int column);

	protected abstract TableCellEditor getCellEditor(int row, int column);

	public final ResizingTable getTable() {
		return table;
	}

	protected void setTable(ResizingTable table) {
		this.table = table;
	}

	/**
	 * Computes the column names again; count and names are read from them.
	 */
	public final void reloadColumns() {
		// Listeners are not notified here; fireColumnStructureChanged does that.
		columnNames = computeColumnNames();
	}

	@Override
	public int getColumnCount() {
		// Until the first reloadColumns, the model reports no columns.
		return (columnNames != null) ? columnNames.length : 0;
	}

	@Override
	public String getColumnName(int column) {
		// Needs reloadColumns to have run; before that, columnNames is null.
		return columnNames[column];
	}

	/**
	 * Reloads the column names and tells listeners that the columns have changed.
	 */
	protected final void fireColumnStructureChanged() {
		reloadColumns();
		// Names are reloaded first, so listeners that rebuild the columns read the new count and
		// names.
		fireTableStructureChanged();
	}

	/**
	 * Width of the cell as its renderer would draw it; with includeHeader, at least the width of
	 * the column name in the table's header.
	 */
	public int getPreferredWidth(int row, int column, boolean includeHeader) {
		Component component = getCellRenderer(row, column).getTableCellRendererComponent(
				table, getValueAt(row, column), false, false, row, column);
		int width = component.getPreferredSize().width;
		// Without a table or a header, only the cell's width counts.
		if (includeHeader && table != null && table.getTableHeader() != null) {
			Component header = table.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(
					table, getColumnName(column), false, false, -1, column);
			width = Math.max(width, header.getPreferredSize().width);
		}
		return width;
	}
}
