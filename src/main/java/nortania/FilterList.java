/*
 * Combo-box model of file filters backed by an observable list that is refilled with the all-files
 * filter whenever it is empty at construction or rebuild. perform rebuilds the visible items from
 * that list and keeps the selection, between lock and unlock calls on the change dispatcher.
 * getCurrentFilter falls back to the all-files filter when nothing is selected.
 */
package nortania;

final class FilterList extends ChoiceModel implements Action2 {
	/**
	 * Pattern '*' matches every name; because NamedFilter equality uses only the pattern, any
	 * other NamedFilter with pattern '*' counts as this same entry.
	 */
	private static final FileFilter2 defaultFilter = new NamedFilter(UiStrings.getAllFilesFilter(), "*");
	private final ObservableList filters = new ObservableList(this);

	public FilterList(String s) {
		super(s);
		ensureDefaultFilter();
		FilterList list = this;
		ComponentUtils.bringToFront(getSecondaryPanel());
	}

	public final void perform() {
		// The unlock sits in finally, so the dispatcher is released even if the rebuild throws.
		getChangeDispatcher().lock();
		try {
			// Captured first so it can be selected again once the items are replaced.
			FileFilter2 selected = (FileFilter2) getSelectedItem();
			removeAllItems();
			ensureDefaultFilter();
			setItems(filters);
			setSelectedItem2((Object) selected);
		} finally {
			getChangeDispatcher().unlock();
		}
	}

	public final void clearFilters() {
		filters.clear();
	}

	public final FileFilter2 getCurrentFilter() {
		FileFilter2 selected;
		if ((selected = (FileFilter2) getSelectedItem()) == null) {
			return defaultFilter;
		}
		return selected;
	}

	public final void addFilter(FileFilter2 filter) {
		if (filter == null) {
			return;
		}
		filters.add(filter);
	}

	public final void removeFilter(FileFilter2 filter) {
		if (filter == null) {
			return;
		}
		filters.remove(filter);
	}

	// Selects the filter if it is already in the list; returns whether it was found.
	public final boolean removeFilterIfPresent(FileFilter2 filter) {
		if (filter == null) {
			return false;
		}
		int indexOf;
		if ((indexOf = filters.indexOf(filter)) < 0) {
			return false;
		}
		setSelectedItem2((Object) filter);
		return true;
	}

	/**
	 * Adds and selects the all-files filter when the list is empty, so a list emptied by
	 * clearFilters gets it back on the next perform.
	 */
	private void ensureDefaultFilter() {
		if (filters.isEmpty()) {
			addFilter(defaultFilter);
			removeFilterIfPresent(defaultFilter);
		}
	}
}
