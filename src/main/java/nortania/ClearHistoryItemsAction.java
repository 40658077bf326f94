package nortania;

import java.util.List;

/**
 * Removes all entries shown in the history menu, then rebuilds the menu.
 */
final class ClearHistoryItemsAction extends BaseAction {
    private final List entries;
    private final HistoryList history;
    private final HistoryMenu menu;

    public ClearHistoryItemsAction(HistoryMenu menu, List entries, HistoryList history) {
        super();
        // The number in each message is the argument's position: 0 menu, 1 entries, 2 history.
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
            this.setName("Clear History");
            this.setDescription("");
        }
    }

    @Override
    public final void perform() {
        // Only the entries of this menu go; entries of the other kind stay in the history.
        this.history.removeCompareEntries(this.entries);
        // Rebuilt from the history after the removal, so the removed entries no longer appear in
        // the menu.
        this.menu.populate(this.history, false);
    }
}
