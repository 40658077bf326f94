/*
 * Builds a JMenu item by item on the event thread, and offers static helpers that read and change
 * a ResizingTable's rows as the objects of its ListTableModel. updateSeparator only marks that a
 * separator is wanted; addItem inserts it just before the next item, so a separator never leads or
 * trails the menu. getMenu hands the collected items to the EventSink before returning the menu.
 * selectItem combines selectItems and scrollToItems.
 */
package nortania;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

public class MenuBuilder {
	/**
	 * Receives every added item; getMenu calls its apply each time the menu is fetched.
	 */
	private EventSink tracker;

	private JMenu menu;
	private boolean checkable;
	private boolean separatorPending;

	private MenuBuilder(final JMenu menu, final boolean checkable) {
		this.tracker = EventSink.create();
		SwingThreads.assertEdt();
		this.menu = menu;
		this.checkable = checkable;
	}

	public MenuBuilder(final String title, final boolean checkable) {
		this(new JMenu(title), checkable);
	}

	public final boolean isEmpty() {
		if (this.menu.getItemCount() == 0) return true;
		return false;
	}

	public final void updateSeparator() {
		// Requests a separator only when items already exist; calling this twice before the next
		// item still yields a single separator.
		this.separatorPending = (this.menu.getItemCount() > 0);
	}

	public final void addItem(BaseAction action) {
		Log2.checkNotNull(action);
		if (separatorPending) {
			menu.addSeparator();
			separatorPending = false;
		}
		JMenuItem item = (checkable ? ButtonFactory.createPopupMenuItem(action) : ButtonFactory.createMenuItem(action));
		menu.add(item);
		tracker.addButton(item);
	}

	public final JMenu getMenu() {
		this.tracker.apply();
		return this.menu;
	}

	public MenuBuilder() {
	}

	/**
	 * Probes the rows under the top pixel and the last pixel of the visible rectangle; one is
	 * added to the bottom row so it is included, and the end is capped at the model's row count.
	 */
	public static Collection getVisibleRows(ResizingTable table) {
		ListTableModel listTableModel = (ListTableModel)table.getModel();
		Rectangle rectangle = table.getVisibleRect();
		Point point = new Point(0, rectangle.y);
		int first;
		if ((first = table.rowAtPoint(point)) < 0) {
			first = 0;
		}
		point.y += rectangle.height - 1;
		int end;
		if ((end = table.rowAtPoint(point) + 1) > listTableModel.getRowCount()) {
			end = listTableModel.getRowCount();
		}

		Collection rows = new ArrayList();
		for (int n = first; n < end; n++) {
			rows.add(listTableModel.getRowValue(n));
		}

		return rows;
	}

	/**
	 * Rows holding null are skipped, so list positions need not match row indexes.
	 */
	public static List getAllRows(final ResizingTable resizingTable) {
		final ListTableModel listTableModel;
		final List list = new ArrayList((listTableModel = (ListTableModel)resizingTable.getModel()).getRowCount());
		for (int i = 0; i < listTableModel.getRowCount(); ++i) {
			Object rowValue = null;
			if ((rowValue = listTableModel.getRowValue(i)) != null) {
				list.add(rowValue);
			}
		}
		return list;
	}

	/**
	 * Selected row indexes go straight to the model, in the order getSelectedRows returns them;
	 * null values are skipped.
	 */
	public static List getSelectedItems(final ResizingTable resizingTable) {
		final int[] selectedRows = resizingTable.getSelectedRows();
		final List list = new ArrayList(selectedRows.length);
		final ListTableModel listTableModel = (ListTableModel)resizingTable.getModel();
		for (int length = selectedRows.length, i = 0; i < length; ++i) {
			Object rowValue = null;
			if ((rowValue = listTableModel.getRowValue(selectedRows[i])) != null) {
				list.add(rowValue);
			}
		}
		return list;
	}

	public static Object getSingleSelectedItem(final ResizingTable resizingTable) {
		final int[] selectedRows;
		// Returns null when no row or several rows are selected, and also when the single selected
		// row holds null.
		if ((selectedRows = resizingTable.getSelectedRows()).length != 1) return null;
		return ((ListTableModel)resizingTable.getModel()).getRowValue(selectedRows[0]);
	}

	public static void clearSelection2(final ResizingTable resizingTable) {
		resizingTable.getSelectionModel().clearSelection();
	}

	/**
	 * Clears the selection, then scans rows top to bottom, matching by equals through a HashSet;
	 * each distinct value is selected at its first matching row only, and the scan stops once all
	 * are found. The result is c.size() minus the distinct values never found: for c = [a, b, z]
	 * with z absent it is 2.
	 */
	public static int selectItems(final ResizingTable resizingTable, final Collection c) {
		Log2.checkNotNull(c);
		clearSelection2(resizingTable);
		Log2.checkNotNull(c);
		if (c.isEmpty()) {
			return 0;
		}
		final Set remaining = new HashSet(c);
		final ListSelectionModel selectionModel = resizingTable.getSelectionModel();
		final ListTableModel listTableModel = (ListTableModel)resizingTable.getModel();
		final int rowCount = listTableModel.getRowCount();
		// contiguous runs of matching rows are selected as one interval
		int start = -1;
		int end = -1;
		// With rows [a, b, x, c] and c holding a, b and c, interval 0 to 1 is added at row x and
		// interval 3 to 3 after the loop.
		for (int row = 0; row < rowCount; row++) {
			final Object rowValue = listTableModel.getRowValue(row);
			if (remaining.contains(rowValue)) {
				if (start < 0) {
					start = row;
				}
				end = row;
				remaining.remove(rowValue);
				if (remaining.isEmpty()) {
					break;
				}
			} else {
				if (start >= 0 && end >= 0) {
					selectionModel.addSelectionInterval(start, end);
				}
				start = -1;
			}
		}
		if (start >= 0 && end >= 0) {
			selectionModel.addSelectionInterval(start, end);
		}
		return c.size() - remaining.size();
	}

	/**
	 * Matches objects by identity, searching each one from the last row upward; the span of the
	 * found cells, capped at the viewport height so that a taller span shows its top, is scrolled
	 * into view at the current horizontal position. If nothing matches, the table scrolls to its
	 * top row; a null collection does nothing.
	 */
	public static void scrollToItems(final ResizingTable resizingTable, final Collection collection) {
		Rectangle rectangle;
		if (collection == null) {
			rectangle = null;
		} else {
			int top = Integer.MAX_VALUE;
			int bottom = Integer.MIN_VALUE;
			final ListTableModel listTableModel = (ListTableModel)resizingTable.getModel();
			for (final Object o : collection) {
				int rowCount = listTableModel.getRowCount();
				while (rowCount-- > 0) {
					if (listTableModel.getRowValue(rowCount) == o) {
						final Rectangle cellRect = resizingTable.getCellRect(rowCount, 0, true);
						top = Math.min(top, cellRect.y);
						bottom = Math.max(bottom, cellRect.y + cellRect.height);
						break;
					}
				}
			}
			final Rectangle rect2 = new Rectangle();
			final Rectangle visibleRect = resizingTable.getVisibleRect();
			rect2.x = visibleRect.x;
			rect2.width = visibleRect.width;
			if (top < bottom) {
				rect2.y = top;
				rect2.height = Math.min(bottom - top, visibleRect.height);
			} else {
				rect2.y = 0;
				rect2.height = 1;
			}
			rectangle = rect2;
		}
		final Rectangle rect3;
		if ((rect3 = rectangle) != null) {
			resizingTable.scrollRectToVisible(rect3);
		}
	}

	public static int selectItem(final ResizingTable resizingTable, final Object o) {
		final List singletonList;
		// Selection matches by equals but scrolling by identity, so the two steps can find
		// different rows for an equal but distinct object.
		final int selectedItems = selectItems(resizingTable, singletonList = Collections.singletonList(o));
		scrollToItems(resizingTable, singletonList);
		return selectedItems;
	}

	/**
	 * Maps a model column index to its current view position, or -1 when no view column shows it.
	 */
	public static int findColumnIndex(final JTable table, final int n) {
		for (int n2 = 0; n2 < table.getColumnCount(); ++n2) {
			final TableColumn column;
			if ((column = table.getColumnModel().getColumn(n2)).getModelIndex() == n) return n2;
		}
		return -1;
	}
}
