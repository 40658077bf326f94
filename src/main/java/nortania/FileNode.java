package nortania;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * A compared file pair. compare records the result, the content type and the times and sizes of
 * both sides as they were at that moment.
 */
public final class FileNode extends DiffEntry {
    /**
     * Null until compare has run.
     */
    private CompareResult comparison;

    private FileContentType contentType;

    private Long leftModified;

    private Long rightModified;

    private long size;

    /**
     * Set by clearComparison, and reset to null at the start of every compare.
     */
    private CompareResult pendingState;

    private LineChanges changes;

    public FileNode(FolderNode parent, PathName relativePath, String alternateName) {
        super(parent, relativePath, alternateName);
    }

    /**
     * The key of a file is the folder that holds it.
     */
    public final Object getKey() {
        return getParent();
    }

    /**
     * A side that is not a file makes the pair onlyLeft or onlyRight without asking the strategy;
     * with neither side a FileNotFoundException is thrown. The pair is binary when either existing
     * side is. A read error propagates as IOException.
     */
    public final void compare(ProgressListener2 progress, DiffStrategy strategy) throws IOException {
        File left = getLeftFile();
        File right = getRightFile();
        // isFile is false for a directory, so a directory on one side counts as a missing file.
        boolean leftExists = left.isFile();
        boolean rightExists = right.isFile();
        if (!leftExists && !rightExists) {
            throw new FileNotFoundException("Neither '" + left + "' nor '" + right + "' exists.");
        }
        // The times are null for a missing side.
        leftModified = leftExists ? Long.valueOf(left.lastModified()) : null;
        rightModified = rightExists ? Long.valueOf(right.lastModified()) : null;
        // A missing side counts as 0 bytes; left 10 and right missing gives 10.
        size = Math.max(leftExists ? left.length() : 0L, rightExists ? right.length() : 0L);
        // This is cleared before the strategy runs, so a compare that fails also drops the pending
        // state.
        pendingState = null;
        try {
            FileContentType type = FileContentType.text;
            // Only existing sides are classified, and a binary left side stops the right side from
            // being classified.
            if (leftExists && strategy.classify(left) == FileContentType.binary
                    || rightExists && strategy.classify(right) == FileContentType.binary) {
                type = FileContentType.binary;
            }
            contentType = type;
            // A one-sided pair gets a content type too, but the strategy does not compare it.
            if (!rightExists) {
                comparison = CompareResult.onlyLeft;
            } else if (!leftExists) {
                comparison = CompareResult.onlyRight;
            } else {
                comparison = strategy.compareFiles(left, right, progress);
            }
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
    }

    /**
     * Null until the pair has been compared.
     */
    public final CompareResult getComparison() {
        return comparison;
    }

    public final FileContentType getContentType() {
        return contentType;
    }

    /**
     * Null when the left file was missing.
     */
    public final Long getLeftModified() {
        return leftModified;
    }

    public final Long getRightModified() {
        return rightModified;
    }

    /**
     * The larger of the two file sizes.
     */
    public final long getSize() {
        return size;
    }

    /**
     * Records the line counts of the last comparison; the pair is flagged when the files differ
     * only in their line endings, and changes is then null.
     */
    public final void setChanges(LineChanges changes, boolean identical) {
        this.changes = changes;
        setFlagged(identical);
    }

    /**
     * The counted line changes; null until they have been counted, after clearComparison, and for
     * a pair whose lines differ only in their line endings.
     */
    public final LineChanges getComparisonResult() {
        return changes;
    }

    /**
     * Drops the counted line changes because the files may have changed; the pair keeps its result
     * as pending state until it is compared again.
     */
    public final void clearComparison() {
        changes = null;
        setFlagged(false);
        // This may be null when the pair was never compared.
        pendingState = comparison;
    }

    /**
     * Non-null from clearComparison until the next compare.
     */
    public final CompareResult getPendingState() {
        return pendingState;
    }

    /**
     * Recomputes the state of the folders above this file after its result changed.
     */
    public final void updateParent() {
        getParent().updateAncestors();
    }
}
