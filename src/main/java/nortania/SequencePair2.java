package nortania;

import org.jetbrains.annotations.NotNull;

/**
 * Line source pairing two documents: id arrays for matching and line lists for text. createIndex
 * gives a fresh SequenceComparisonImpl over copies of the arrays. The arrays and lists are indexed
 * together, so each array must match its list in length, as createSequencePair builds them. The
 * lists are also exposed for filterChanges and for refinement.
 */
final class SequencePair2 implements LineSource2 {
    private final int[] leftCounts;
    private final int[] rightCounts;
    private final ItemList2 leftSequence;
    private final ItemList2 rightSequence;

    public SequencePair2(int[] leftCounts, int[] rightCounts, ItemList2 leftSequence, ItemList2 rightSequence) {
        this.leftCounts = leftCounts;
        this.rightCounts = rightCounts;
        this.leftSequence = leftSequence;
        this.rightSequence = rightSequence;
    }

    public final SequencePair createIndex(@NotNull Task parent) {
        return new SequenceComparisonImpl(this.leftCounts, this.rightCounts, this.leftSequence, this.rightSequence,
                parent);
    }

    /**
     * Lengths come from the id arrays, which are the same lengths as the lists.
     */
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
        return this.rightSequence.getName(index);
    }

    public final ItemList2 getLeftSequence() {
        return this.leftSequence;
    }

    public final ItemList2 getRightSequence() {
        return this.rightSequence;
    }
}
