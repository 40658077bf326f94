package nortania;

import java.util.ArrayList;
import java.util.List;

public class ListReorderer
{
    public int size() {
        return this.source.getSelection().size();
    }

    /**
     * Checks whether the given objects can be moved before the given row:
     * the row must lie within the list, and every object must be a non-null
     * element of the list for which the row is not in the range from its
     * index to its index + 1.
     */
    public boolean isContiguousSelection(List objects, int row) {
        final ObservableList selection = this.source.getSelection();
        // don't move outside of the list
        if (!Gate.inRange(0, row, selection.size())) {
            return false;
        }

        for (Object object : objects) {
            if (object == null) {
                return false;
            }
            int index = selection.indexOf(object);
            if (index < 0) {
                return false;
            }
            // An object dropped directly before itself or before its successor would not change
            // the order, so that position is rejected.
            if (Gate.inRange(index, row, index + 1)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Moves the given objects so that they are inserted before the given
     * row, or at the end if the row equals the number of rows.
     */
    public void moveItems(List selectedObjects,
                          int beforeRowIndex)
    {
        // The objects must be non-empty, non-null members of the list, and the target row must be
        // within zero to the list size inclusive.
        Log2.check(selectedObjects.size() > 0
                   && !selectedObjects.contains(null));

        final ObservableList selection = this.source.getSelection();
        Log2.check(selection.containsAll(selectedObjects));
        Log2.check(Gate.inRange(0, beforeRowIndex,
                                selection.size()));

        // The target is remembered as an object rather than an index, because removing the moved
        // objects shifts the indexes.
        final Object insertBefore;
        if (beforeRowIndex < selection.size()) {
            insertBefore = selection.get(beforeRowIndex);
        }
        else{
            insertBefore = null;
        }
        // The anchor object must not be one of the moved objects, otherwise it would be removed
        // and could not be found again.
        Log2.check(!selectedObjects.contains(insertBefore));

        // Batching keeps listeners from seeing the intermediate state where the objects are
        // removed but not yet reinserted.
        selection.getNotifier().lock();
        try {
            //remove elements
            selection.removeAll(selectedObjects);

            //insert before
            int newInsertIndex = insertBefore != null ?
                                 selection.indexOf(insertBefore)
                                 : selection.size();
            Log2.check(newInsertIndex >= 0);
            final ArrayList<Object> copy
                    = new ArrayList<Object>(selectedObjects.size());
            for (Object object : selectedObjects) {
                copy.add(object);
            }
            selection.addAll(newInsertIndex, copy);
        }
        finally {
            selection.getNotifier().unlock();
        }
        // The moved objects are selected again, so they stay selected after the move.
        MenuBuilder.selectItems(source.getTable(), selectedObjects);
    }

    public ListReorderer(TableBinder source_) {
        this.source = Log2.checkNotNull(source_);
    }

    public ListReorderer() {
    }

    private TableBinder source;

    //returns next line in the model, or null for the last line
    public static TextLine findNext(TextLine line, TextRoot model) {
        final int lineIndex = model.getOffsetOf(line);
        // For the last line this returns null rather than reading past the end.
        if (lineIndex == model.getLineCount() - 1) {
            return null;
        }
        final TextLine next = model.getLine(lineIndex + 1);
        return next;
    }
}
