package nortania;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The steps of a wizard in order, and the selected one. Listeners are told of every added step and
 * every change of the selection.
 */
public final class PageNavigator {
	private final List items = new ArrayList();
	private final ListenerList listeners = new ListenerList();
	private Page selected;

	public final void addListener(ValueListener listener) {
		listeners.addListener(listener);
	}

	public final void addItem(Page page) {
		Log2.checkNotNull(page);
		// A step may be added only once.
		Log2.check(!items.contains(page));
		items.add(page);
		// Listeners always receive the navigator itself, for an added step as well as for a
		// selection change.
		listeners.fire(this);
	}

	public final List getItems() {
		// A read-only view, so it also reflects steps added later.
		return Collections.unmodifiableList(items);
	}

	public final Page getFirstItem() {
		return items.isEmpty() ? null : (Page) items.get(0);
	}

	/**
	 * Null for the last step, and for a null or unknown one.
	 */
	public final Page getNext(Page page) {
		int index = items.indexOf(page);
		// Example: with three steps, the third one and an unknown step both give null.
		if (index < 0 || index + 1 >= items.size()) {
			return null;
		}
		return (Page) items.get(index + 1);
	}

	/**
	 * Null for the first step, and for a null or unknown one.
	 */
	public final Page getPrevious(Page page) {
		int index = items.indexOf(page);
		if (index <= 0) {
			return null;
		}
		return (Page) items.get(index - 1);
	}

	public final Page getSelected() {
		return selected;
	}

	public final void setSelected(Page page) {
		// Only a step of this navigator can be selected.
		Log2.check(page == null || items.contains(page));
		// Selecting the step that is already selected fires nothing.
		if (selected == page) {
			return;
		}
		selected = page;
		listeners.fire(this);
	}

	/**
	 * Steps up to the selected one have been reached; the steps after it are not yet.
	 */
	public final boolean isItemEnabled(Page page) {
		int index = items.indexOf(page);
		// Example: with steps A, B and C and B selected, A and B are enabled and C is not; with no
		// selection, none is.
		return index >= 0 && selected != null && index <= items.indexOf(selected);
	}
}
