package nortania;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds all necessary information about a file synchronization.
 */
public final class SyncOperation {
    private final List items;
    private final PathResolver resolver;

    /**
     * Creates a confirmation message for the given number of file copies and
     * deletes.
     */
    public static String buildConfirmMessage(int copyCount, int deleteCount) {
        // At least one count must be positive, otherwise the message would have nothing to ask
        // about.
        Log2.check(copyCount > 0 || deleteCount > 0);
        StringBuffer message = new StringBuffer();
        message.append("Do you really want to ");
        appendCount(copyCount, message, "copy", null);
        if (copyCount > 0 && deleteCount > 0) {
            message.append(" and ");
        }
        appendCount(deleteCount, message, "delete", "target");
        message.append("?");
        return message.toString();
    }

    /**
     * Collects all files and folders which need to be synchronized and adds
     * them to the given list.
     *
     * @param node the folder to search
     * @param list the list to add the entries to
     * @return the given list
     */
    public static List collectFiles(FolderNode node, List list) {
        List files = node.getChildren();
        Iterator it = files.iterator();
        while (it.hasNext()) {
            final FileNode file = (FileNode) it.next();
            final CompareResult comparisonResult = file.getComparison();
            // Unchanged files are skipped unless they carry a pending name, which still has to be
            // applied.
            if ((comparisonResult == CompareResult.unchanged) && (file.getAlternateName() == null)) {
                // skip
            } else {
                list.add(file);
            }
        }
        List folders = node.getNodes();
        it = folders.iterator();
        while (it.hasNext()) {
            final FolderNode folder = (FolderNode) it.next();
            // A folder is listed when it exists on one side only or has a pending name; its
            // children are always visited either way.
            boolean hasDirectoryDelete = !((folder.getState() != CompareResult.onlyLeft) && (folder.getState() != CompareResult.onlyRight)) || (folder.getAlternateName() != null);
            if (hasDirectoryDelete) {
                list.add(folder);
            }
            collectFiles(folder, list);
        }
        return list;
    }

    /**
     * Creates a new synchronization operation, if the given list of nodes
     * contains any copy or delete operation.
     *
     * @param items    the file nodes to synchronize
     * @param resolver the path resolver
     * @return a new synchronization operation, or {@code null}
     */
    public static SyncOperation fromList(List items, PathResolver resolver) {
        // Returns null when nothing would be copied or deleted, so callers can skip the
        // confirmation and execution.
        if (!containsCopiesOrDeletes(items, resolver)) {
            return null;
        }
        return new SyncOperation(items, resolver);
    }

    /**
     * Creates a new synchronization operation, if the given tree of nodes
     * contains any file to synchronize.
     *
     * @param node     the parent node
     * @param resolver the path resolver
     * @return a new synchronization operation, or {@code null}
     */
    public static SyncOperation fromNode(FolderNode node, PathResolver resolver) {
        List items = collectFiles(node, new ArrayList());
        // A tree containing only folder entries yields no operation.
        if (!containsFile(items)) {
            return null;
        } else {
            return new SyncOperation(items, resolver);
        }
    }

    /**
     * Creates a new synchronization operation.
     *
     * @param items    the files to synchronize
     * @param resolver the path resolver
     */
    private SyncOperation(List items, PathResolver resolver) {
        Log2.checkNotNull(items);
        Log2.checkNotNull(resolver);
        // Copied so later changes to the caller's list do not alter the operation.
        this.items = new ArrayList(items);
        this.resolver = resolver;
    }

    /**
     * Returns the path resolver for copy/delete operations.
     */
    public PathResolver getResolver() {
        return resolver;
    }

    /**
     * Returns the number of pending copies.
     */
    public int countCopies() {
        int count = 0;
        for (Iterator it = items.iterator(); it.hasNext(); ) {
            DiffEntry item = (DiffEntry) it.next();
            // Folder nodes are never counted; only file copies show up in the confirmation
            // message.
            if (item instanceof FileNode && resolver.isCopy((FileNode) item)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the number of pending deletes.
     */
    public int countDeletes() {
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            DiffEntry item = (DiffEntry) items.get(i);
            if (item instanceof FileNode && resolver.isDelete((FileNode) item)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns a progress executor, which performs the synchronization when run.
     *
     * @param pruneEmpty         whether to delete empty directories
     * @param includeFolderNodes include copies for folders
     */
    public SyncExecutor createExecutor(boolean pruneEmpty, boolean includeFolderNodes,
            ProgressNotifier progressNotifier, FileLocks fileLocks) {
        List actualList = new ArrayList();
        // Without folder nodes the executor neither creates, deletes nor renames folders itself.
        if (includeFolderNodes) {
            actualList.addAll(items);
        } else {
            for (Iterator it = items.iterator(); it.hasNext(); ) {
                DiffEntry item = (DiffEntry) it.next();
                if (item instanceof FileNode) {
                    actualList.add(item);
                }
            }
        }
        return new SyncExecutor(actualList, resolver, pruneEmpty, progressNotifier, fileLocks);
    }

    /**
     * Checks whether the given list of items contain copy or delete operations.
     *
     * @param items    the items to check
     * @param resolver the path resolver to check with
     * @return whether the list contains copies or deletes
     */
    private static boolean containsCopiesOrDeletes(List items, PathResolver resolver) {
        for (Iterator it = items.iterator(); it.hasNext(); ) {
            // Every item is cast to FileNode, so this list must contain files only; a folder node
            // raises a ClassCastException.
            FileNode item = (FileNode) it.next();
            if (resolver.isCopy(item) || resolver.isDelete(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks whether the given list contains any file.
     *
     * @param items the items to check
     * @return whether the list contains any file
     */
    private static boolean containsFile(List items) {
        for (Iterator it = items.iterator(); it.hasNext(); ) {
            DiffEntry item = (DiffEntry) it.next();
            if (item instanceof FileNode) {
                return true;
            }
        }
        return false;
    }

    private static void appendCount(int count, StringBuffer buffer, String prefix, String object) {
        if (count == 0) {
            return;
        }
        buffer.append(prefix);
        buffer.append(" ");
        buffer.append(count);
        if (object != null) {
            buffer.append(" ");
            buffer.append(object);
        }
        buffer.append(" file");
        if (count > 1) {
            buffer.append("s");
        }
    }
}
