/*
 * Checks whether two inclusive row ranges of two line lists hold the same text. Rows are compared
 * pairwise through a WhitespaceFilter built from the options' whitespace and case flags.
 */
package nortania;

import org.jetbrains.annotations.NotNull;

final class RangeMatcher {
    private final ItemList2 firstSequence;
    private final ItemList2 secondSequence;
    private final WhitespaceFilter comparator;

    public RangeMatcher(@NotNull ItemList2 leftSequence, @NotNull ItemList2 rightSequence, @NotNull ComparisonOptions options) {
        this.firstSequence = leftSequence;
        this.secondSequence = rightSequence;
        this.comparator = new WhitespaceFilter(options.getIgnoreWhitespace(), options.getIgnoreWhitespace(), options.getIgnoreCase());
    }

    public final boolean rangesEqual(int leftStart, int leftEnd, int rightStart, int rightEnd) {
        // Ranges are inclusive: 2..4 has length 3, and an end of start - 1 means an empty range.
        int rangeLength = leftEnd - leftStart + 1;

        // Different lengths are never equal, so row text is not read in that case.
        if (rangeLength != rightEnd - rightStart + 1) {
            return false;
        }

        for (int i = 0; i < rangeLength; ++i) {
            DiffRow leftItem = (DiffRow) this.firstSequence.get(leftStart + i);
            DiffRow rightItem = (DiffRow) this.secondSequence.get(rightStart + i);

            if (!this.comparator.equalsNormalized(leftItem.getText(), rightItem.getText())) {
                return false;
            }
        }

        // Two empty ranges also reach here and count as equal.
        return true;
    }
}
