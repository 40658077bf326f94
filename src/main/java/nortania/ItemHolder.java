/*
 * Holds a list of items that setItems replaces as a whole; getSingleItem returns the item only
 * when exactly one is held, and null otherwise.
 */
package nortania;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ItemHolder {

    private final Collection listeners = new ArrayList();
    private final List items = new ArrayList();

    public Object getSingleItem() {
        if (items.size() == 1) {
            return items.get(0);
        }
        return null;
    }

    public void setItems(List newItems) {
        // The copy is skipped when the new list equals the current one.
        if (!Comparisons.equalsNullSafe(items, newItems)) {
            items.clear();
            items.addAll(newItems);
            for (Object listener : listeners) {
            }
        }
    }

}
