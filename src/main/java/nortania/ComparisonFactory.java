/*
 * Line source for comparing a document with a change list. The left side is the document's row ids
 * and names; the right side is the line numbers and strings of the list's SourceLine items. The
 * index it creates compares ids directly, with the id range fixed by depth instead of computed
 * from the arrays.
 */
package nortania;

import java.util.List;

import org.jetbrains.annotations.NotNull;

final class ComparisonFactory implements LineSource2 {
    private final int[] rightCounts;
    private final int[] leftCounts;
    private final ItemList2 leftSequence;
    private final List changes;
    private final int depth;

    public ComparisonFactory(int[] leftCounts, int[] rightCounts, ItemList2 leftSequence, List changes, int depth) {
        this.leftCounts = leftCounts;
        this.rightCounts = rightCounts;
        this.leftSequence = leftSequence;
        this.changes = changes;
        this.depth = depth;
    }

    /**
     * Each call builds a new comparison over the same arrays, tied to the given task.
     */
    public final SequencePair createIndex(@NotNull Task parent) {
        return new SequenceComparison(this.leftCounts, this.rightCounts, this.depth, parent);
    }

    public final int getLeftLength() {
        return this.leftCounts.length;
    }

    public final int getRightLength() {
        return this.rightCounts.length;
    }

    @NotNull
    public final String getLeftLine(int index) {
        return this.leftSequence.getName(index);
    }

    @NotNull
    public final String getRightLine(int index) {
        // Indexes the change list itself, so rightCounts and changes must have the same length, as
        // createComparison ensures.
        return ((SourceLine) this.changes.get(index)).getString();
    }
}
