package nortania;

import java.io.File;
import java.util.Map;

/**
 * Implements a lock for files and directories.
 */
public final class FileLocks {
    /**
     * Locks both files of a node, so two nodes sharing either the left or the right file cannot be
     * processed at the same time.
     */
    private final Map lockedFiles = new CustomHashMap(Equivalence.lenient);

    /**
     * Tries to lock the given item.
     *
     * @param node node to lock
     * @return true if the item was locked
     */
    public synchronized boolean tryLock(FileNode node) {
        if (isLocked(node.getLeftFile()) || isLocked(node.getRightFile())) {
            return false;
        }

        lock(node);
        return true;
    }

    /**
     * Locks the given item. If the item is already locked, this method blocks
     * until the item can be locked.
     *
     * @param node node to lock
     */
    public synchronized void lock(FileNode node) {
        while (isLocked(node.getLeftFile()) || isLocked(node.getRightFile())) {
            try {
                // Interrupts are swallowed and waiting continues; lock only returns once both
                // files are free.
                wait();
            } catch (InterruptedException e) {
                // ignore
            }
        }
        lockFile(node.getLeftFile());
        lockFile(node.getRightFile());
    }

    /**
     * Unlocks the given item.
     *
     * @param node the item to unlock
     */
    public synchronized void unlock(FileNode node) {
        try {
            unlockFile(node.getLeftFile());
        } finally {
            unlockFile(node.getRightFile());
        }
    }

    private void unlockFile(File file) {
        Object token = lockedFiles.get(file);
        Log2.checkNotNull(token);
        lockedFiles.remove(file);
        // Wakes every waiting thread; each rechecks its own files in the loop in lock.
        this.notifyAll();
    }

    private void lockFile(File file) {
        lockedFiles.put(file, new LockToken(file));
    }

    private boolean isLocked(File file) {
        return lockedFiles.containsKey(file);
    }
}
