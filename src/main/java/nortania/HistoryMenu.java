/*
 * Base for a History button whose popup lists past comparisons. populate rebuilds the popup from a
 * HistoryList filtered by the file and directory flags, and it can apply the first listed entry at
 * once. Picking an entry calls applyEntry, which hands absolute paths to the subclass's
 * setFilePair. The remove-obsolete action calls populate again after changing the history.
 */
package nortania;

import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JPopupMenu;

public abstract class HistoryMenu {
    private final ActionComponent historyButton = new ActionComponent("History");
    private final boolean fileEntries;
    private final boolean directoryEntries;

    /**
     * Set file pair.
     * 
     * @param leftFile
     *            the left file to be set.
     * @param rightFile
     *            the right file to be set.
     * @param isDirectories
     *            <code>true</code> if the compared files are directories,
     *            otherwise <code>false</code>.
     * @param isExisting
     *            <code>true</code> if the paths are taken as they are, even for
     *            missing files, otherwise <code>false</code>.
     */
    protected abstract void setFilePair(String leftFile, String rightFile, boolean isDirectories, boolean isExisting);

    public HistoryMenu(boolean fileEntries, boolean directoryEntries) {
        this.fileEntries = fileEntries;
        this.directoryEntries = directoryEntries;
    }

    public final AbstractButton getButton() {
        return historyButton.getButton();
    }

    public final void setHistoryEnabled(boolean enabled) {
        historyButton.getButton().setEnabled(enabled);
    }

    public final void populate(HistoryList historyList, boolean historyCreated) {
        if (historyList == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            List list = historyList.getCompareEntries(fileEntries, directoryEntries);
            MenuBuilder menuBuilder = null;
            Iterator iter = list.iterator();

            while (iter.hasNext()) {
                CompareEntry entry;
                entry = (CompareEntry) iter.next();
                // historyCreated applies only the first entry, with isExisting false; the flag is
                // then reset, so later entries are only listed.
                if (historyCreated) {
                    applyEntry(entry, false);
                    historyCreated = false;
                }

                // Created lazily, so an empty list leaves it null and the button ends up with no
                // popup.
                if (menuBuilder == null) {
                    // The second argument is true only when both file and directory entries are
                    // listed.
                    menuBuilder = new MenuBuilder("popup", fileEntries && directoryEntries);
                }

                BaseAction base = new HistoryEntryAction(this, entry);
                // Directory entries get the bottom icon and file entries the top one.
                base.setIcon(entry.isDirectory() ? Icons2.getFilesIconBottom() : Icons2.getFilesIconTop());
                base.setName(entry.describe());
                base.setDescription("");
                menuBuilder.addItem(base);
            }
            if (menuBuilder == null) {
                historyButton.setPopupMenu((JPopupMenu) null);
            } else {
                // Both maintenance actions receive the list used for this build.
                menuBuilder.updateSeparator();
                menuBuilder.addItem(new RemoveObsoleteAction(this, list, historyList));
                menuBuilder.addItem(new ClearHistoryItemsAction(this, list, historyList));
                historyButton.setPopupMenu(menuBuilder.getMenu().getPopupMenu());
            }
        }
    }

    public final void register(EventSink sink) {
        if (sink == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            historyButton.attachTo(sink);
        }
    }

    void applyEntry(CompareEntry entry, boolean isExisting) {
        if (entry == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            // Example: an entry for a.txt and b.txt applied with isExisting false reaches
            // setFilePair as their absolute paths, the entry's directory flag and false.
            this.setFilePair(entry.getLeft().getAbsolutePath(), entry.getRight().getAbsolutePath(), entry.isDirectory(), isExisting);
        }
    }
}
