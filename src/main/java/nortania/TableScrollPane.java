package nortania;

import java.awt.Dimension;

import javax.swing.JPopupMenu;

/**
 * Scroll pane around a table that shows the table's own popup menu, also below the last row.
 */
public final class TableScrollPane extends PopupMenuBase {
	private final ResizingTable table;

	public static TableScrollPane create(ResizingTable table) {
		return new TableScrollPane(table);
	}

	/**
	 * Sizes the pane for minRows rows at least and visibleRows rows as preferred.
	 */
	public static TableScrollPane createWithSize(ResizingTable table, int minRows, int visibleRows,
			int minWidth, int preferredWidth) {
		TableScrollPane pane = new TableScrollPane(table);
		int rowHeight = table.getRowHeight();
		// For example, 3 rows at 16 pixels give a minimum height of 48. The header and borders are
		// not counted.
		pane.setMinimumSize(new Dimension(minWidth, minRows * rowHeight));
		pane.setPreferredSize(new Dimension(preferredWidth, visibleRows * rowHeight));
		return pane;
	}

	private TableScrollPane(ResizingTable table) {
		super(table);
		this.table = table;
	}

	@Override
	public final JPopupMenu getPopupMenu() {
		// The table's own menu takes precedence; the base class's popup is used only without one.
		Menu menu = table.getPopupProvider();
		if (menu == null) {
			return super.getPopupMenu();
		}
		return menu.getPopupMenu();
	}

	/**
	 * Keeps the current minimum height.
	 */
	public final void setMinimumWidth(int width) {
		Dimension size = getMinimumSize();
		size.width = width;
		setMinimumSize(size);
	}

	/**
	 * Keeps the current preferred height.
	 */
	public final void setPreferredWidth(int width) {
		// When no preferred size was set before, the current computed height becomes fixed from
		// here on.
		Dimension size = getPreferredSize();
		size.width = width;
		setPreferredSize(size);
	}
}
