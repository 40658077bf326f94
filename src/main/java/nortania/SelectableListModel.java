/*
 * A combo box model backed by an ArrayList plus one selected item, which notifies registered
 * ListDataListeners of each change as Swing index ranges. Adding to an empty model with no
 * selection selects the first element, and removing the selected element moves the selection to a
 * neighbour. setElements swaps in a new list while, where possible, leaving the selected element
 * in place, so views never see it removed.
 */
package nortania;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.MutableComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public final class SelectableListModel implements MutableComboBoxModel {
    private final Collection listeners = new ArrayList();
    private final List elements = new ArrayList();
    /**
     * May be null and need not be one of the elements, because setSelectedItem does not check
     * membership.
     */
    private Object selectedItem;

    public final void addListDataListener(ListDataListener listener) {
        Log2.checkNotNull(listener);
        this.listeners.add(listener);
    }

    public final void removeListDataListener(ListDataListener listener) {
        this.listeners.remove(listener);
    }

    public final void setSelectedItem(Object item) {
        if (Comparisons.equalsNullSafe(this.selectedItem, item)) {
            return;
        }
        // Swing signals a selection change with a CONTENTS_CHANGED event whose indices are both
        // -1.
        int firstChangedIndex = -1, lastChangedIndex = -1;
        this.selectedItem = item;
        ListDataListener[] listeners = this.getListDataListeners();
        if (listeners != null) {
            final ListDataEvent event = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, firstChangedIndex, lastChangedIndex);
            for (ListDataListener candidate : listeners) {
                candidate.contentsChanged(event);
            }
        }
    }

    public final Object getSelectedItem() {
        return this.selectedItem;
    }

    public final int getSize() {
        return this.elements.size();
    }

    /**
     * Out-of-range indices, negative ones included, return null instead of throwing.
     */
    public final Object getElementAt(final int index) {
        if (index < 0 || index >= this.elements.size()) {
            return null;
        }
        return this.elements.get(index);
    }

    public final void addElement(Object element) {
        Log2.checkNotNull(element);
        this.elements.add(element);
        // The interval event fires before any auto-selection, so listeners learn of index 0 before
        // the selection changes.
        this.fireIntervalAdded(this.elements.size() - 1, this.elements.size() - 1);
        boolean firstElement = this.elements.size() == 1;
        if (firstElement && this.selectedItem == null && element != null) {
            this.setSelectedItem(element);
        }
    }

    /**
     * Unlike addElement, this never selects the inserted element.
     */
    public final void insertElementAt(Object element, final int i) {
        Log2.checkNotNull(element);
        this.elements.add(i, element);
        this.fireIntervalAdded(i, i);
    }

    public final void removeElementAt(final int index) {
        // The selection moves before the removal, so listeners never see a selected item that is
        // gone. Removing index 0 of [a, b] selects b, removing index 2 of [a, b, c] selects b, and
        // removing the only element clears the selection.
        if (this.getElementAt(index) == this.selectedItem) {
            if (index == 0) {
                this.setSelectedItem(this.getSize() == 1 ? null : this.getElementAt(index + 1));
            }
            else {
                this.setSelectedItem(this.getElementAt(index - 1));
            }
        }
        this.elements.remove(index);
        this.fireIntervalRemoved(index, index);
    }

    public final void removeElement(Object element) {
        final int elementIndex = this.elements.indexOf(element);
        if (elementIndex >= 0) {
            this.removeElementAt(elementIndex);
        }
    }

    public final Object getCurrentSelection() {
        return this.selectedItem;
    }

    /**
     * Uses equalsNullSafe rather than identity, so an equal but distinct element counts; returns
     * -1 if none matches.
     */
    public final int indexOfSelectedItem() {
        int index = 0;
        for (Object candidate : this.elements) {
            if (Comparisons.equalsNullSafe(candidate, this.selectedItem)) {
                return index;
            }
            index += 1;
        }
        return -1;
    }

    /**
     * Keeps the selected element in the list throughout instead of clearing and refilling. With
     * [a, b, c, d], c selected, and the new list [x, c, y], d is removed (3..3), then a and b
     * (0..1); x is inserted at 0 (0..0) and y at 2 (2..2), giving [x, c, y] without c ever being
     * removed. If the new list lacks the selection, clearElements also drops the selection, and
     * addAll selects the new first element.
     */
    public final void setElements(final List newElements) {
        final int oldSelectedElementIndex = this.elements.indexOf(this.selectedItem);
        final int newSelectedElementIndex = newElements.indexOf(this.selectedItem);

        if (newSelectedElementIndex < 0) {
            this.clearElements();
            this.addAll(newElements);
            return;
        }

        final int oldLastIndex = this.elements.size() - 1;
        if (oldSelectedElementIndex < 0) {
            // The selection is only in the new list: replace all elements and keep the selection.
            if (oldLastIndex >= 0) {
                this.elements.clear();
                this.fireIntervalRemoved(0, oldLastIndex);
            }
            this.elements.addAll(newElements);
            this.fireIntervalAdded(0, this.elements.size() - 1);
            return;
        }
        if (oldSelectedElementIndex < oldLastIndex) {
            // Removing from the highest index down keeps the lower indices valid while the loop
            // runs.
            for (int i = oldLastIndex; i > oldSelectedElementIndex; i--) {
                this.elements.remove(i);
            }
            this.fireIntervalRemoved(oldSelectedElementIndex + 1, oldLastIndex);
        }
        if (oldSelectedElementIndex > 0) {
            for (int i = oldSelectedElementIndex - 1; i >= 0; i--) {
                this.elements.remove(i);
            }
            this.fireIntervalRemoved(0, oldSelectedElementIndex - 1);
        }
        if (newSelectedElementIndex > 0) {
            // Inserting in ascending order from 0 places each new element before the kept one,
            // which ends up at newSelectedElementIndex.
            for (int i = 0; i < newSelectedElementIndex; i++) {
                this.elements.add(i, newElements.get(i));
            }
            this.fireIntervalAdded(0, newSelectedElementIndex - 1);
        }
        if (newSelectedElementIndex < (newElements.size() - 1)) {
            for (int i = newSelectedElementIndex + 1; i <= newElements.size() - 1; i++) {
                this.elements.add(i, newElements.get(i));
            }
            this.fireIntervalAdded(newSelectedElementIndex + 1, newElements.size() - 1);
        }
    }

    public final void addAll(List newElements) {
        // Returns early because fireIntervalAdded requires index0 <= index1, which an empty list
        // would break.
        if (newElements.isEmpty()) {
            return;
        }
        final int index0 = this.elements.size();
        this.elements.addAll(newElements);

        final int index1 = this.elements.size() - 1;
        this.fireIntervalAdded(index0, index1);

        //set selected item
        if ((this.selectedItem == null) && (index1 >= 0)) {
            this.setSelectedItem(this.elements.get(0));
        }
    }

    public final void clearElements() {
        if (this.elements.isEmpty()) {
            return;
        }
        final int index1 = this.elements.size() - 1;
        this.elements.clear();
        // The selection is cleared directly, with no CONTENTS_CHANGED event; listeners see only
        // the interval removal.
        this.selectedItem = null;
        this.fireIntervalRemoved(0, index1);
    }

    private void fireIntervalAdded(int index0, int index1) {
        Log2.check(index0 >= 0);
        Log2.check(index0 <= index1);
        final ListDataListener[] listeners = this.getListDataListeners();
        if (listeners == null) {
            return;
        }

        final ListDataEvent event = new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, index0, index1);
        for (ListDataListener candidate : listeners) {
            candidate.intervalAdded(event);
        }
    }

    private void fireIntervalRemoved(int index0, int index1) {
        final ListDataListener[] listeners = this.getListDataListeners();
        if (listeners == null) {
            return;
        }

        final ListDataEvent event = new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, index0, index1);
        for (ListDataListener candidate : listeners) {
            candidate.intervalRemoved(event);
        }
    }

    /**
     * Returns a snapshot array, or null when nothing is registered. Adding or removing listeners
     * during dispatch therefore does not affect the loop in progress.
     */
    private ListDataListener[] getListDataListeners() {
        if (this.listeners.isEmpty()) {
            return null;
        }
        ListDataListener[] array = new ListDataListener[this.listeners.size()];
        this.listeners.toArray(array);
        return array;
    }
}
