/*
 * Menu action for one history entry; performing it applies that entry's pair with isExisting true.
 */
package nortania;

final class HistoryEntryAction extends BaseAction {
    private CompareEntry entry;
    private HistoryMenu menu;

    HistoryEntryAction(HistoryMenu menu, CompareEntry entry) {
        this.menu = menu;
        this.entry = entry;
    }

    @Override
    public final void perform() {
        this.menu.applyEntry(this.entry, true);
    }
}
