/*
 * Low-priority background thread that revisits compared files. It takes FileNodes from a queue,
 * compares them with a ContentComparator and builds line-change counts for changed text files.
 * startComparison fills the queue with a tree's unresolved files sorted by size. onItemDone pushes
 * an item that completed successfully to the front. Both wake the worker, which blocks in takeNext
 * while the queue is empty. Each item is processed only while locked through FileLocks and is
 * reported to the ProgressNotifier afterwards.
 */
package nortania;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ComparisonThread extends ExceptionSafeThread implements ProgressListener {
    /**
     * An item is processed only after tryLock succeeds, and runTask unlocks it in a finally block.
     */
    private final FileLocks fileQueue;

    /**
     * Guarded by this object's monitor. Every access happens inside a synchronized method or
     * block.
     */
    private final List pending = new ArrayList();
    private final ProgressNotifier listener;
    private final ProfileSettingsProvider settings;

    private boolean evaluateLineBased;

    private static final Log log = LogManager.getLog("nortania.directory.changesThread");

    public ComparisonThread(FileLocks fileQueue, ProgressNotifier listener, ProfileSettingsProvider settings) {
        super("Compare-Thread");
        if (fileQueue == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else if (listener == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        } else if (settings == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        } else {
            this.fileQueue = fileQueue;
            this.listener = listener;
            this.settings = settings;
            // The thread registers for item events and starts inside the constructor, so the
            // worker can run before construction returns.
            setPriority(Thread.MIN_PRIORITY);
            listener.addListener(this);
            start();
            return;
        }
    }

    @Override
    protected final void runTask() {
        ContentComparator fic = new ContentComparator(Integer.MAX_VALUE);
        while (true) {
            // takeNext returns null when woken with an empty queue, and the loop then waits again.
            FileNode item = takeNext();
            if (item != null) {
                try {
                    log.debug("Processing file " + item.getRelativePath() + ".");
                    try {
                        item.compare(NoOpProgressListener.getInstance(), fic);
                        // Unchanged items, binary items and profiles with line-based evaluation
                        // off skip building changes. They are still unlocked and notified by the
                        // finally blocks.
                        if (item.getComparison() == CompareResult.unchanged) {
                            continue;
                        }
                        if (item.getContentType() == FileContentType.binary) {
                            continue;
                        }
                        // The profile setting decides whether changes are built at all. The
                        // evaluateLineBased field set by startComparison only decides whether
                        // identical-line detection runs.
                        if (!settings.getSettings().getDirectoryComparisonSettings().isEvaluateLineBased()) {
                            continue;
                        }
                        ChangesBuilder changesBuilder = new ChangesBuilder(item);
                        changesBuilder.buildChanges(evaluateLineBased);
                    } finally {
                        fileQueue.unlock(item);
                    }
                } catch (IOException e) {
                } finally {
                    // Every taken item is reported with false, including after an IOException,
                    // which is caught and dropped.
                    listener.notifyItem(item, false);
                }
            }
        }
    }

    /**
     * A successful completion clears the item's comparison and puts it at the head of the queue,
     * ahead of the remaining files. Failures are ignored.
     */
    public final synchronized void onItemDone(FileNode item, boolean success, boolean forward) {
        if (item == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else if (success) {
            item.clearComparison();
            pending.add(0, item);
            notifyAll();
        }
    }

    public final void onFinished() {
    }

    public final synchronized void startComparison(FolderNode root, boolean evaluateLineBased) {
        this.evaluateLineBased = evaluateLineBased;
        pending.clear();
        List pending = this.pending;
        Set items = new HashSet();
        List leaves = new ArrayList();
        collectLeaves(root, leaves);
        Iterator<FileNode> i = leaves.iterator();
        while (i.hasNext()) {
            FileNode item = i.next();
            // Only leaves without a comparison result are queued. The HashSet drops duplicates
            // before the list is sorted.
            if (item.getComparisonResult() == null) {
                items.add(item);
            }
        }
        pending.addAll(items);
        // Sorted by file size through ItemComparator, which fixes the processing order.
        Collections.sort(pending, new ItemComparator());
        notifyAll();
    }

    /**
     * An empty queue after waiting returns null. A locked item is appended to the end and retried
     * after a 100 ms wait. An item is returned only if it has no result and is not unchanged, or
     * if it has a pending state. Any other item is unlocked and dropped.
     */
    private FileNode takeNext() {
        while (true) {
            try {
                synchronized (this) {
                    if (pending.isEmpty())
                        wait();
                }
            } catch (InterruptedException e) {
            }
            synchronized (this) {
                if (!pending.isEmpty()) {
                    FileNode item = (FileNode) pending.remove(0);
                    log.debug("Checking file " + item.getRelativePath() + ".");
                    if (!fileQueue.tryLock(item)) {
                        // A locked item goes back into the queue and is retried after a short pause.
                        pending.add(item);
                        log.debug("File " + item.getRelativePath() + " is locked.");
                        try {
                            // wait(100) releases the monitor, so startComparison or onItemDone can
                            // change the queue during the pause.
                            wait(100L);
                        } catch (InterruptedException e) {
                        }
                    } else if (!(item.getComparisonResult() == null && item.getComparison() != CompareResult.unchanged || item.getPendingState() != null)) {
                        log.debug("File " + item.getRelativePath() + " has state/is unchanged.");
                        fileQueue.unlock(item);
                    } else
                        return item;
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Collects depth-first the file children of dir and of every nested folder.
     */
    private static void collectLeaves(FolderNode dir, List out) {
        out.addAll(dir.getChildren());
        Iterator<FolderNode> i = dir.getNodes().iterator();
        while (i.hasNext()) {
            collectLeaves(i.next(), out);
        }
    }
}
