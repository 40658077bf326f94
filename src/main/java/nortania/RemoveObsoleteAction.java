/*
 * History menu item that removes each listed entry whose hasMissing is true and then rebuilds the
 * menu.
 */
package nortania;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

final class RemoveObsoleteAction extends BaseAction {
    private final List entries;
    private final HistoryList history;
    private final HistoryMenu menu;

    public RemoveObsoleteAction(HistoryMenu menu, List entries, HistoryList history) {
        super();
        // All three arguments must be non-null, and the list is the one the menu was built from.
        if (menu == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else if (entries == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        } else if (history == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        } else {
            this.menu = menu;
            this.entries = entries;
            this.history = history;
            this.setName("Remove Obsolete Entries");
            this.setDescription("");
        }
    }

    @Override
    public final void perform() {
        // Example: with three listed entries and one where hasMissing is true, only that entry is
        // removed.
        Collection collection = new ArrayList();
        Iterator iterator = this.entries.iterator();

        while (iterator.hasNext()) {
            CompareEntry entry;
            if ((entry = (CompareEntry) iterator.next()).hasMissing()) {
                collection.add(entry);
            }
        }

        this.history.removeCompareEntries(collection);
        // Repopulates with historyCreated false, so no entry is applied during the rebuild.
        this.menu.populate(this.history, false);
    }
}
