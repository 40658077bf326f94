/*
 * Re-compares one file pair, identified by its relative path, and reports the outcome to a
 * ProgressNotifier. run resolves the path against the session's current FolderNode. It then
 * compares the FileNode it finds with the default filter while holding that node's FileLocks lock.
 * Afterwards it clears the node's comparison and notifies, whether or not the compare succeeded.
 */
package nortania;

import java.io.IOException;
import java.util.Iterator;

final class CompareSelectedFileTask implements Runnable {
    
    private final PathName pathPair;
    private final DirectoryCompareSession session;
    private final ProgressNotifier fileAccess;
    private final FileLocks jobSettings;
    private final AppConfig profileSettings;

    public CompareSelectedFileTask(PathName pathPair, DirectoryCompareSession session,
        ProgressNotifier fileAccess, FileLocks jobSettings, AppConfig profileSettings) {
        this.pathPair = Log2.checkNotNull(pathPair);
        this.session = Log2.checkNotNull(session);
        this.fileAccess = Log2.checkNotNull(fileAccess);
        this.jobSettings = Log2.checkNotNull(jobSettings);
        this.profileSettings = Log2.checkNotNull(profileSettings);
    }

    public void run() {
        FolderNode result = this.session.getCurrentResult();
            // No node is selected in the table, so there is no tree to search.
            if (result == null) {
                return;
            }
        PathName path = this.pathPair;
        Log2.checkNotNull(result);
        Log2.checkNotNull(path);
        // look up the entry with the pair's name inside its parent folder
        SyncItem found = null;
        // The parent path is resolved first. Its direct children are then scanned in order for the
        // first one whose name equals path.getName(). If the parent is missing or no child
        // matches, found stays null and the task ends.
        HierarchyNode parent = ToolBarBuilder.findNode(result, path.getParent());
        if (parent != null) {
            String name = path.getName();
            Log2.checkNotNull(parent);
            Log2.checkNotNull((Object) name);
            // The name must be a single segment; a '/' in it fails this check.
            Log2.check(!Strings.containsChar(name, '/'));
            for (Iterator itr = parent.getChildren().iterator(); itr.hasNext(); ) {
                SyncItem child = (SyncItem) itr.next();
                if (Comparisons.equalsNullSafe((Object) child.getName(), (Object) name)) {
                    found = child;
                    break;
                }
            }
        }
        FileNode item = (FileNode) found;
            if (item == null) {
                return;
            }
        try {
            // lock sits outside the inner try, so if it throws, unlock is skipped. The outer
            // finally still clears and reports the item.
            this.jobSettings.lock(item);
            try {
                DiffStrategy filter = DirectoryCompare.defaultFilter;
                item.compare(NoOpProgressListener.getInstance(), filter);
                item.updateParent();
            } finally {
                this.jobSettings.unlock(item);
            }
        } catch (IOException exception) {
            IoErrorHandler.showIoError(exception, this.profileSettings);
        } finally {
            item.clearComparison();
            this.fileAccess.notifyItem(item, true);
        }
    }
}
