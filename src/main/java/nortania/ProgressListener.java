package nortania;

/**
 * Listener informed of the progress of copy/delete operations.
 */
public interface ProgressListener {
    /**
     * Fired when a copy/delete operation for a single file has finished.
     *
     * @param node    node for the affected file
     * @param nested  flag whether this instance is final (false) or part of a larger batch (true)
     */
    void onItemDone(FileNode node, boolean success, boolean nested);

    /**
     * Fired when a given batch has been processed.
     */
    void onFinished();
}
