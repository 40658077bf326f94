/*
 * Holds the three line counts of one compared file pair, fixed in the constructor and read only
 * through the getters.
 */
package nortania;

/**
 * Counts of added, removed and changed lines of a compared file pair.
 */
final class LineChanges {
    private final int addedLines;

    private final int removedLines;

    private final int changedLines;

    /**
     * Counts are stored exactly as given, with no range check.
     */
    public LineChanges(int addedLines, int removedLines, int changedLines) {
        this.addedLines = addedLines;
        this.removedLines = removedLines;
        this.changedLines = changedLines;
    }

    public final int getAddedLines() {
        return addedLines;
    }

    public final int getRemovedLines() {
        return removedLines;
    }

    public final int getChangedLines() {
        return changedLines;
    }
}
