/*
 * Pairs of inclusive line ranges, one per sequence, with a flag saying the ranges are of equal
 * length and pairwise identical, plus static passes over lists of ChangeRange. filterBlocks asks a
 * ChangeNormalizer to slide a range up or down when linesMatch holds for the neighbouring line
 * pair. fillGaps inserts, before each range and after the last, the runs findMatchingRuns finds in
 * the equal-length gaps. Both passes rely on linesMatch, which checks bounds before consulting the
 * WhitespaceFilter.
 */
package nortania;

import java.util.ArrayList;
import java.util.List;

public class DiffBlock {
  /**
   * Nominal range of lines in first sequence.
   */
  private int start1, end1;

  /**
   * Nominal range of lines in second sequence.
   */
  private int start2, end2;

  // True if it is guaranteed that the nominal ranges have equal length,
  //  and the lines in the range pairwise identical.
  private boolean equalLength;

  public DiffBlock(final int start1, final int end1, final int start2, final int end2, final boolean equalLength) {
    // At least one side must be non-empty; the other may be empty, with its end below its start.
    Log2.check(start1 <= end1 || start2 <= end2);
    // An equal-length block spans the same count on both sides, such as 3..5 with 10..12.
    Log2.check(!equalLength || end1 - start1 == end2 - start2);
    this.start1 = start1;
    this.end1 = end1;
    this.start2 = start2;
    this.end2 = end2;
    this.equalLength = equalLength;
  }

  public final int getStart1() {
    return start1;
  }

  public final int getEnd1() {
    return end1;
  }

  public final int getStart2() {
    return start2;
  }

  public final int getEnd2() {
    return end2;
  }

  public final boolean isEqualLength() {
    return equalLength;
  }

  /**
   * Shifts block by deltaA of first sequence and deltaB second sequence
   */
  public final void shift(final int deltaA, final int deltaB) {
    start1 += deltaA;
    end1 += deltaA;
    start2 += deltaB;
    end2 += deltaB;
  }

  /**
   * Leaves every field at zero and false and skips the constructor checks.
   */
  DiffBlock() {
  }

  /**
   * The method uses source lines to make exact match in the gaps between blocks.
   */
  public static List fillGaps(List list, LineSource2 sequence, WhitespaceFilter whitespaceFilter) {
    if (list == null) {  // @NotNull
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (sequence == null) {  // @NotNull
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    if (whitespaceFilter == null) {  // @NotNull
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    }
    // -1 stands for the position before the first line, so a first range starting at 0 leaves no
    // leading gap while one starting at 2 gives the gap 0..1.
    int previousEndA = -1;
    int previousEndB = -1;
    final List result = new ArrayList();
    for (int i = 0; i< list.size(); i++) {
      final ChangeRange changeRange = (ChangeRange) list.get(i);
      final int startA = changeRange.getStartA();
      final int startB = changeRange.getStartB();

      if ((previousEndA + 1) < startA) {
        // A left gap must come with a right gap; findMatchingRuns then checks that both are the
        // same length.
        Log2.check(previousEndB + 1 < startB);
        result.addAll(findMatchingRuns(sequence, previousEndA + 1, startA - 1, previousEndB + 1, startB - 1, whitespaceFilter));
      }
      result.add(changeRange);
      previousEndA = changeRange.getEndA();
      previousEndB = changeRange.getEndB();
    }
    final int lengthA = sequence.getLeftLength();
    final int lengthB = sequence.getRightLength();
    // If the last range reaches the final left line, or both the list and the left sequence are
    // empty, nothing trails; otherwise the tail up to both sequence ends is scanned.
    if (previousEndA >= (lengthA - 1)) {
      return result;
    }
    Log2.check(previousEndB < lengthB - 1);
    result.addAll(findMatchingRuns(sequence, previousEndA + 1, lengthA - 1, previousEndB + 1, lengthB - 1, whitespaceFilter));
    return result;
  }

  public static List filterBlocks(final List list, final LineSource2 sequence, final ChangeNormalizer changeNormalizer, final WhitespaceFilter whitespaceFilter) throws DiffException
  {
    if (list == null) {  // @NotNull
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (sequence == null) {  // @NotNull
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    if (changeNormalizer == null) {  // @NotNull
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    }
    if (whitespaceFilter == null) {  // @NotNull
      throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
    }
    // slideUp and slideDown get the whole list and the index, and the loop reads the size again on
    // each pass.
    final List result = MenuEntry.copyEntries(list);
    for (int i = 0; i < result.size(); i++) {
      final ChangeRange changeRange = (ChangeRange) result.get(i);
      // Tests the line pair just above the range first, and the pair just below only if that
      // fails; an AbortException leaves the range where it is and the loop goes on.
      if (linesMatch(sequence, changeRange.getStartA() - 1, changeRange.getStartB() - 1, whitespaceFilter)) {
        try {
          changeNormalizer.slideUp(result, i, false);
        }
        catch (AbortException e) {
          // do nothing
        }
      }
      else if (linesMatch(sequence, changeRange.getEndA() + 1, changeRange.getEndB() + 1, whitespaceFilter)) {
        try {
          changeNormalizer.slideDown(result, i);
        }
        catch (AbortException e) {
          // do nothing
        }
      }
    }

    if (result == null) {  // @NotNull
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return result;
  }

  private static boolean linesMatch(final LineSource2 source, final int leftIndex, final int rightIndex, final WhitespaceFilter whitespaceFilter) {
    if (source == null) {  // @NotNull
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (whitespaceFilter == null) {  // @NotNull
      throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
    }
    // Indexes outside either sequence, such as -1 above a range starting at 0, give false rather
    // than an exception; otherwise the result is the negation of equalsNormalized for the two
    // lines.
    if (leftIndex < 0 || rightIndex < 0 || leftIndex >= source.getLeftLength() || rightIndex >= source.getRightLength()) return false;
    return !whitespaceFilter.equalsNormalized(source.getLeftLine(leftIndex), source.getRightLine(rightIndex));
  }

  // Finds runs of matching lines between specified ranges
  private static List findMatchingRuns(LineSource2 source, int seq1First, int seq1Last, int seq2First, int seq2Last, WhitespaceFilter whitespaceFilter) {
    if (source == null) {  // @NotNull
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (whitespaceFilter == null) {  // @NotNull
      throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");
    }
    // The scan steps both indexes together, so both ranges must have the same length.
    Log2.check(seq1Last - seq1First == seq2Last - seq2First);

    final List result = new ArrayList();

    // start1 of -1 means no run is open; end1 is the last left index for which linesMatch held.
    int start1 = -1;
    int end1 = -1;

    int index2 = seq2First;
    int index1 = seq1First;
    
    while (index1 <= seq1Last) {
      if (linesMatch(source, index1, index2, whitespaceFilter)) {
        if (start1 == -1) {
          start1 = index1;
        }
        end1 = index1;

        // At the last index a matching line falls through, so the open run is closed below and not
        // lost when the loop ends.
        if (index1 < seq1Last) {
          index1++;
          index2++;
          continue;
        }
      }

      if (start1 != -1) {
        // Both sides have moved index1 - start1 lines since the run began, so the right start is
        // recovered from index2. From 10/20, matches at 10 and 11 and a miss at 12 (index2 22)
        // give 20..21 and the range 10..11/20..21.
        final int startIndex2 = index2 - (index1 - start1);
        final int endIndex2 = startIndex2 + end1 - start1;

        if (start1 > end1 && startIndex2 > endIndex2) {
          // do nothing
        }
        else {
          result.add(new ChangeRange(start1, end1, startIndex2, endIndex2));
        }
        start1 = -1;
      }

      index1++;
      index2++;
    }

    return result;
  }




}
