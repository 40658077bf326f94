package nortania;

import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JPopupMenu;

/**
 * History button and popup of past three-way merges; subclasses decide how a chosen entry fills
 * their fields.
 */
public abstract class HistoryMenu2 {
    private final ActionComponent historyButton = new ActionComponent("History");

    /**
     * Sets the three files of a merge entry, as absolute paths.
     *
     * @param isExisting <code>true</code> if the paths are taken as they are, even for missing
     *                   files, otherwise <code>false</code>.
     */
    protected abstract void openFiles(String left, String right, String merged, boolean isExisting);

    public final AbstractButton getButton() {
        return historyButton.getButton();
    }

    public final void setEnabled(boolean enabled) {
        historyButton.getButton().setEnabled(enabled);
    }

    /**
     * When historyCreated is true, the newest entry is applied at once with isExisting false.
     */
    public final void populateMenu(HistoryList historyList, boolean historyCreated) {
        // A null history is rejected before any entry is read.
        Log2.checkNotNull(historyList);
        // The first entry is taken as the newest.
        List list = historyList.getMergeEntries();
        MenuBuilder menuBuilder = null;
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            MergeEntry entry = (MergeEntry) iter.next();
            // Only the first entry is applied. The flag is then cleared so later entries only fill
            // the menu.
            if (historyCreated) {
                applyEntry(entry, false);
                historyCreated = false;
            }
            if (menuBuilder == null) {
                // Created with the first entry, so an empty history leaves the button without a
                // popup.
                menuBuilder = new MenuBuilder("popup", false);
            }
            // Each item keeps its own entry, and choosing it applies that entry with isExisting
            // true.
            BaseAction action = new MergeEntryAction(this, entry);
            action.setName(entry.describe());
            action.setDescription("");
            menuBuilder.addItem(action);
        }
        // Each call replaces the previous popup. An empty history sets null.
        historyButton.setPopupMenu(menuBuilder == null ? (JPopupMenu) null : menuBuilder.getMenu().getPopupMenu());
    }

    public final void register(EventSink sink) {
        Log2.checkNotNull(sink);
        historyButton.attachTo(sink);
    }

    final void applyEntry(MergeEntry entry, boolean isExisting) {
        // The paths are always passed as absolute paths, whatever the entry holds.
        openFiles(entry.getLeft().getAbsolutePath(), entry.getRight().getAbsolutePath(),
                entry.getMerge().getAbsolutePath(), isExisting);
    }

    /**
     * Menu item that applies its entry with isExisting true.
     */
    private static final class MergeEntryAction extends BaseAction {
        private final HistoryMenu2 menu;
        private final MergeEntry entry;

        MergeEntryAction(HistoryMenu2 menu, MergeEntry entry) {
            this.menu = menu;
            this.entry = entry;
        }

        @Override
        public final void perform() {
            menu.applyEntry(entry, true);
        }
    }
}
