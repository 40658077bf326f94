/*
 * Applies a prepared list of file and folder nodes to disk, copying or deleting in the direction a
 * PathResolver gives, and keeps the comparison tree in step. execute walks the items in reverse
 * NodeComparator order and creates, removes or renames target folders. For each file it takes the
 * FileLocks lock, copies or deletes, and then re-compares or removes the node. The folders touched
 * along the way are collected, optionally pruned when empty, and then updated. The
 * ProgressNotifier brackets the whole run with begin and end, and end also runs when an exception
 * escapes.
 */
package nortania;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Executes the copy and delete operations.
 */
public final class SyncExecutor {
    /**
     * A private copy of the caller's list, so the sort in execute never reorders the caller's
     * list.
     */
    private final List items;
    private final PathResolver resolver;
    private final boolean pruneEmpty;
    private final FileLocks fileLocks;
    private final ProgressNotifier progressNotifier;

    /**
     * Creates a confirmation message for the given number of file copies and
     * deletes.
     */
    public static String buildConfirmMessage(int copyCount, int deleteCount) {
        // Example: copyCount 2 and deleteCount 1 give "Do you really want to copy 2 files and
        // delete 1 target file?".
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
     * Creates an executor which performs the copy/delete operations for the
     * given list of nodes.
     */
    public SyncExecutor(List items, PathResolver resolver, boolean pruneEmpty,
            ProgressNotifier progressNotifier, FileLocks fileLocks) {
        Log2.checkNotNull(items);
        Log2.checkNotNull(fileLocks);
        Log2.checkNotNull(progressNotifier);
        Log2.checkNotNull(resolver);

        this.items = new ArrayList(items);
        this.fileLocks = fileLocks;
        this.progressNotifier = progressNotifier;
        this.resolver = resolver;
        this.pruneEmpty = pruneEmpty;
    }

    /**
     * Performs the copy/delete operations.
     *
     * @param progressListener the listener to notify of the progress
     * @param cancelToken      the token checked for cancellation
     * @throws IOException        if any I/O error occurs
     * @throws CancelledException if canceled via {@code cancelToken}
     */
    public void execute(long modifiedTime, ProgressListener2 progressListener,
            CancelToken cancelToken) throws IOException, CancelledException {
        // Used only to re-compare each file after it has been copied.
        DiffStrategy strategy = DirectoryCompare.defaultFilter;
        List folders = new ArrayList();

        // Sort items in descending order
        Collections.sort(items, new NodeComparator());
        Collections.reverse(items);

        // Paired with the end in the finally block, so the depth is restored even after an
        // IOException or a cancellation.
        progressNotifier.begin();
        try {
            for (Iterator it = new ProgressIterator(items, progressListener); it.hasNext(); ) {
                final DiffEntry item = (DiffEntry) it.next();
                progressListener.setMessage(UiStrings.addSpacedEllipsis("Processing '" + item.getRelativePath().getName() + "'"));
                if (item instanceof FolderNode) {
                    FolderNode node = (FolderNode) item;
                    File srcPath = resolver.getSource(node);
                    File dstPath = resolver.getTarget(node);
                    // A missing target folder is created together with any missing parents.
                    if (srcPath.isDirectory() && !dstPath.isDirectory()) {
                        dstPath.mkdirs();
                    } else if (!srcPath.isDirectory() && dstPath.isDirectory() && dstPath.listFiles().length == 0) {
                        deleteFile(dstPath);
                    } else if (srcPath.isDirectory() && dstPath.isDirectory() && node.getAlternateName() != null) {
                        // Apply the pending rename of the target folder
                        File from = new File(dstPath.getParentFile(), node.getAlternateName());
                        File to = dstPath;
                        // renameTo reports failure by returning false, so the failure is turned
                        // into an IOException that aborts the whole run.
                        if (!from.renameTo(to)) {
                            throw new IOException("Could not rename '" + from + "' to '" + to + "'");
                        }
                        // Clears the pending name so the rename is not applied again.
                        node.clearName();
                    }
                    folders.add(node);
                    // The parent is queued too, because creating or removing this folder changes
                    // the parent's contents.
                    folders.add(node.getParent());
                } else {
                    FileNode node = (FileNode) item;

                    // Stays null when a file is deleted or nothing exists, so only copies are
                    // reported to the notifier.
                    FileNode nodeToNotify = null;
                    File srcFile = resolver.getSource(node);
                    File dstFile = resolver.getTarget(node);
                    File parentDir = dstFile.getParentFile();
                    // Blocks until neither side of the node is locked; the finally block below
                    // releases both sides even if the copy throws.
                    fileLocks.lock(node);
                    try {
                        if (srcFile.exists()) {
                            createDirectories(parentDir, modifiedTime);
                            // An existing target is removed before the copy, and a delete that
                            // fails raises an IOException.
                            deleteFile(dstFile);
                            DigestUtil.copyFile(srcFile, dstFile);
                            // The target is stamped with the caller's modifiedTime, not with the
                            // source's time.
                            dstFile.setLastModified(modifiedTime);
                            node.clearName();
                            // Re-compares the node so that its comparison reflects the new copy;
                            // the no-op listener keeps this out of the reported progress.
                            node.compare(NoOpProgressListener.getInstance(), strategy);
                            folders.add(node.getParent());
                            nodeToNotify = node;
                        } else if (dstFile.exists()) {
                            deleteFile(dstFile);
                            FolderNode parent = node.getParent();
                            parent.remove(node);
                            folders.add(parent);
                        }
                    } finally {
                        fileLocks.unlock(node);
                    }
                    // Notifies after the lock has been released, so listeners never run while the
                    // file lock is held.
                    if (nodeToNotify != null) {
                        progressNotifier.notifyItem(node, true);
                    }
                    // Cancellation is checked only after file items, so a run of folder items is
                    // not interrupted.
                    CancelledException.checkCancelled(cancelToken);
                }
            }

            // The pruned list holds every input folder plus any ancestors that were reached
            // because a child was deleted.
            List actualFolders = pruneEmpty ?
                    pruneEmptyDirectories(folders, resolver, cancelToken) : folders;

            // Sort folders in descending order
            Collections.sort(actualFolders, new NodeComparator());
            Collections.reverse(actualFolders);

            for (Iterator it = actualFolders.iterator(); it.hasNext(); ) {
                FolderNode node = (FolderNode) it.next();
                node.updateAncestors();
                FolderNode parentNode = node.getParent();
                // Remove folders which exist on neither side
                if (!node.getLeftFile().isDirectory() && !node.getRightFile().isDirectory()) {
                    // The root has no parent and so is never removed.
                    if (parentNode != null) {
                        parentNode.remove(node);
                    }
                }
            }
        } finally {
            progressNotifier.end();
        }
    }

    /**
     * Deletes all empty directories in the input list.
     *
     * @param items a list of folder nodes to prune
     * @throws java.io.IOException when deleting a directory failed
     */
    private static List pruneEmptyDirectories(@NotNull List items, @NotNull PathResolver resolver,
            @NotNull CancelToken cancelToken) throws IOException, CancelledException {
        // Works as a queue: each folder taken from the front goes into the result. If its source
        // is absent and its target is an empty directory, the target is deleted and the parent is
        // appended, so a chain of emptied folders collapses upward.
        if (items == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (resolver == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        if (cancelToken == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }
        List prunedItems = new ArrayList();

        Collections.sort(items, new NodeComparator());
        Collections.reverse(items);
        while (items.size() > 0) {
            FolderNode node = (FolderNode) items.remove(0);
            prunedItems.add(node);

            FolderNode parent = node.getParent();
            // The root is never pruned.
            if (parent != null) {
                File srcPath = resolver.getSource(node);
                File dstPath = resolver.getTarget(node);

                String[] subdirs;
                if (!srcPath.isDirectory() && dstPath.isDirectory() &&
                        (subdirs = dstPath.list()) != null && subdirs.length <= 0
                ) {
                    boolean deleted = dstPath.delete();
                    if (!deleted) {
                        throw new IOException("Directory '" + dstPath + "' could not be pruned.");
                    }

                    // Removes a remaining duplicate of the node, because callers may queue the
                    // same folder more than once.
                    items.remove(node);
                    items.add(parent);
                    CancelledException.checkCancelled(cancelToken);
                }
            }
        }

        return prunedItems;
    }

    /**
     * A missing file is not an error; an existing file that cannot be deleted raises an
     * IOException.
     */
    private static void deleteFile(File file) throws IOException {
        if (!file.exists()) {
            return;
        }
        boolean removed = file.delete();
        if (!removed) {
            throw new IOException("Could not delete '" + file + "'.");
        }
    }

    /**
     * Appends nothing for a count of 0; for example, 1 with "delete" and "target" appends "delete
     * 1 target file", and 3 with "copy" appends "copy 3 files".
     */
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

    /**
     * Recurses to the topmost missing ancestor and creates the directories downward from there,
     * stamping each new directory with lastModified.
     */
    private static void createDirectories(File file, long lastModified) throws IOException {
        if (file.exists()) {
            return;
        }
        createDirectories(file.getParentFile(), lastModified);
        boolean created = file.mkdir();
        if (!created) {
            throw new IOException("Directory '" + file + "' could not be created.");
        }
        file.setLastModified(lastModified);
    }
}
