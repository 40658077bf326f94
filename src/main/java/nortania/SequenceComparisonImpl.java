/*
 * Index for SequencePair2 comparisons over copied id arrays, used through SequencePair. Unlike
 * SequenceComparison, it derives its id range from the data. isMatch compares the ids at two
 * positions after ensureOpen.
 */
package nortania;

final class SequenceComparisonImpl extends SequencePair {
    private final int depth;
    private final int[] leftCounts;
    private final int[] rightCounts;

    // works on copies of the id arrays; the id range is one above the largest id
    public SequenceComparisonImpl(int[] leftSequence, int[] rightSequence, ItemList2 unused1, ItemList2 unused2,
            Task parent) {
        super(parent);
        // Copies decouple the index from the caller's arrays, so later writes to them do not
        // change the comparison.
        int[] leftCopy = copyCounts(leftSequence);
        int[] rightCopy = copyCounts(rightSequence);
        // Example: left {0, 3, 1} and right {2, 5} give depth 6. Two empty arrays give depth 1.
        this.depth = Math.max(maxValue(leftCopy), maxValue(rightCopy)) + 1;
        this.leftCounts = leftCopy;
        this.rightCounts = rightCopy;
    }

    @Override
    public final int size() {
        return this.depth;
    }

    @Override
    public final int[] getLeftSequence() {
        return this.leftCounts;
    }

    @Override
    public final int[] getRightSequence() {
        return this.rightCounts;
    }

    public final int getLengthA() {
        return this.leftCounts.length;
    }

    public final int getLengthB() {
        return this.rightCounts.length;
    }

    public final boolean isMatch(int indexA, int indexB) throws AbortException {
        this.ensureOpen();
        return this.leftCounts[indexA] == this.rightCounts[indexB];
    }

    private static int[] copyCounts(int[] values) {
        int[] counts = new int[values.length];
        System.arraycopy(values, 0, counts, 0, values.length);
        return counts;
    }

    private static int maxValue(int[] values) {
        // Starts at 0, so an empty array or all-negative ids yield 0.
        int maxValue = 0;
        int[] data = values;
        int length = values.length;

        for (int index = 0; index < length; ++index) {
            maxValue = Math.max(maxValue, data[index]);
        }

        return maxValue;
    }
}
