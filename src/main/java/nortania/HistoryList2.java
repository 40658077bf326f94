package nortania;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The sort keys of a table, most recently chosen first. Each column appears at most once; the
 * first key decides the order, later keys only break ties.
 */
final class HistoryList2 {
	private final List entries = new ArrayList();

	/**
	 * Nothing removes duplicates here; the given keys must already hold each column once.
	 */
	public final void replaceAll(List keys) {
		entries.clear();
		entries.addAll(keys);
	}

	/**
	 * Puts the key at the front, dropping any earlier key of the same column.
	 */
	public final void moveToFront(HistoryEntry key) {
		// Removing first keeps each column at most once in the list.
		remove(key.column);
		entries.add(0, key);
	}

	/**
	 * False only when the column is the first key and sorts ascending, so a click on it turns the
	 * order around.
	 */
	public final boolean isFirstUnflagged(int column) {
		// With no keys, a click always starts an ascending sort.
		if (entries.isEmpty()) {
			return true;
		}
		HistoryEntry first = (HistoryEntry) entries.get(0);
		return first.column != column || !first.ascending;
	}

	/**
	 * Shows the column's sort direction on its header icon; keys further back are drawn fainter.
	 */
	public final void fillState(int column, SortIndicatorIcon icon) {
		int position = indexOf(column);
		if (position < 0) {
			icon.setSortOrder(SortIndicatorIcon.NONE);
			return;
		}
		HistoryEntry key = (HistoryEntry) entries.get(position);
		icon.setSortOrder(key.ascending ? SortIndicatorIcon.ASCENDING : SortIndicatorIcon.DESCENDING);
		// The first key is drawn at full alpha, the second at 0.5 and the third at about 0.33.
		icon.setAlpha(1.0 / (position + 1));
	}

	/**
	 * Compares two source rows by the keys in order and returns the first result that is not 0;
	 * 0 when all keys find the rows equal or there are no keys.
	 */
	public final int findFirst(int firstRow, int secondRow, SortableTableModel model) {
		for (Iterator it = entries.iterator(); it.hasNext();) {
			HistoryEntry key = (HistoryEntry) it.next();
			// The direction is passed to the model, which applies it to the result.
			int result = model.compareRows(firstRow, secondRow, key.column, key.ascending);
			if (result != 0) {
				return result;
			}
		}
		return 0;
	}

	private int indexOf(int column) {
		for (int i = 0; i < entries.size(); i++) {
			if (((HistoryEntry) entries.get(i)).column == column) {
				return i;
			}
		}
		return -1;
	}

	private void remove(int column) {
		int position = indexOf(column);
		if (position >= 0) {
			entries.remove(position);
		}
	}
}
