/*
 * Used by ComparisonFactory for comparisons against a change list. size reports the id range
 * passed in, and isMatch tests two ids for equality after ensureOpen.
 */
package nortania;

// compares two id sequences whose id range is given by the caller
final class SequenceComparison extends SequencePair {
    private final int depth;
    private final int[] rightLines;
    private final int[] leftLines;

    public SequenceComparison(int[] leftSequence, int[] rightSequence, int size, Task parent) {
        super(parent);
        this.depth = size;
        this.leftLines = leftSequence;
        this.rightLines = rightSequence;
    }

    @Override
    public final int size() {
        return this.depth;
    }

    @Override
    public final int[] getLeftSequence() {
        return this.leftLines;
    }

    @Override
    public final int[] getRightSequence() {
        return this.rightLines;
    }

    public final int getLengthA() {
        return this.leftLines.length;
    }

    public final int getLengthB() {
        return this.rightLines.length;
    }

    /**
     * Out-of-range indices raise ArrayIndexOutOfBoundsException; the lengths are getLengthA and
     * getLengthB.
     */
    public final boolean isMatch(int indexA, int indexB) throws AbortException {
        this.ensureOpen();
        return this.leftLines[indexA] == this.rightLines[indexB];
    }
}
