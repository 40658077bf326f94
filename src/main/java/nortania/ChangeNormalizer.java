package nortania;

import java.util.List;

/**
 * Performs post-processing on the range list returned by diff. It combines ranges that touch in both sequences, and slides ranges
 * around where their position is ambiguous.
 */
public class ChangeNormalizer {
  private Sequence sequence;
  private SequenceComparator boundaryMatcher;

  public ChangeNormalizer(Sequence sequence, SequenceComparator boundaryMatcher) {
    LocalizedStrings.checkNotNull(sequence);
    LocalizedStrings.checkNotNull(boundaryMatcher);

    this.sequence = sequence;
    this.boundaryMatcher = boundaryMatcher;
  } //ChangeNormalizer

  /**
   * Changes must be sorted and must not overlap. The list is modified in place: ranges are merged,
   * removed and shifted.
   */
  public final void normalize(List changes) throws DiffException {
    if (changes.isEmpty())
      return;

    // combine ranges that touch in both sequences
    {
      ChangeRange previous = null;
      for (int i = 0; i < changes.size();) {
        ChangeRange current = (ChangeRange) changes.get(i);
        if (previous == null) {
          previous = current;
          i += 1;
        } else {
          // invariant: current must never be before previous.
          LocalizedStrings.checkState(previous.getEndA() < current.getStartA(), "");
          LocalizedStrings.checkState(previous.getEndB() < current.getStartB(), "");
          // The ranges touch when the next one starts right after the previous one ends. For
          // example, previous ends at 7 and current starts at 8.
          if (previous.getEndA() + 1 != current.getStartA()) {
            // A range doesn't touch
            LocalizedStrings.checkState(previous.getEndB() != current.getStartB() + 1, "");
            previous = current;
            i += 1;
          } else if (previous.getEndB() + 1 != current.getStartB()) {
            // B range doesn't touch
            LocalizedStrings.checkState(previous.getEndA() != current.getStartA() + 1, "");
            previous = current;
            i += 1;
          } else {
            // both ranges touch
            previous.setEndA(current.getEndA());
            previous.setEndB(current.getEndB());
            // The index is not advanced because the list shrank. The merged previous range is
            // compared with the new element at index i.
            changes.remove(i);
          } //else
        } //else
      } //for
    }

    // slide addition/removal/change ranges up
    for (int i = 0; i < changes.size();)
      if (!slideUp(changes, i, true))
        i += 1;

    // slide addition/removal/change ranges down
    for (int i = 0; i < changes.size();)
      if (!slideDown(changes, i))
        i += 1;
  } //normalize

  /**
   * Attempts to slide the change range at <code>index</code> up. Never slides the change range above another change range; if it reaches
   * the previous range, the two are combined.
   * @return <code>true</code> if the change range was moved or combined with the previous one, otherwise <code>false</code>.
   */
  public final boolean slideUp(List changes, int index, boolean allowOverwrite) throws DiffException {
    if (index == 0)
      return false;

    ChangeRange previous = (ChangeRange) changes.get(index - 1);
    ChangeRange current = (ChangeRange) changes.get(index);
    int previousEndA = previous.getEndA();
    int previousEndB = previous.getEndB();
    int startA = current.getStartA();
    int endA = current.getEndA();
    int startB = current.getStartB();
    int endB = current.getEndB();

    LocalizedStrings.checkState(startA > previousEndA, "");
    LocalizedStrings.checkState(startB > previousEndB, "");
    LocalizedStrings.checkState(startA <= endA || startB <= endB, "");

    // The matched gaps before this range must be equally long in A and B. Otherwise sliding by one
    // step on both sides cannot keep them aligned.
    if ((startA - previousEndA) != (startB - previousEndB))
      return false;

    // Slide range up until there aren't any more matches (or the previous range
    // is hit).
    while (startA > previousEndA + 1 && (startA > endA || boundaryMatcher.isLeftEqual(startA - 1, endA))
        && (startB > endB || boundaryMatcher.isRightEqual(startB - 1, endB))) {
      startA -= 1;
      endA -= 1;
      startB -= 1;
      endB -= 1;
    } //while

    if (startA > previousEndA + 1) {
      // With allowOverwrite set, a range that cannot reach its predecessor is left where it was,
      // and the call reports no change.
      if (allowOverwrite)
        return false;

      // Slide range up to match the actual position
      current.setStartA(startA);
      current.setEndA(endA);
      current.setStartB(startB);
      current.setEndB(endB);
    } //if
    else {
      // Combine previous and running ranges
      previous.setEndA(previous.getEndA() + (endA - startA + 1));
      previous.setEndB(previous.getEndB() + (endB - startB + 1));
      changes.remove(index);
    } //else
    return true;
  } //slideUp

  /**
   * Attempts to slide the change range at <code>index</code> down. Never slides the change range below another change range.
   * @return <code>true</code> if the change range was combined with the next one.
   */
  public final boolean slideDown(List changes, int index) throws DiffException {
    ChangeRange nextRange = (index < changes.size() - 1) ? (ChangeRange) changes.get(index + 1) : null;
    ChangeRange current = (ChangeRange) changes.get(index);
    // For the last range, the sequence length acts as the lower barrier for sliding down.
    int nextStartA = (nextRange != null) ? nextRange.getStartA() : sequence.getLengthA();
    int nextStartB = (nextRange != null) ? nextRange.getStartB() : sequence.getLengthB();
    int startA = current.getStartA();
    int endA = current.getEndA();
    int startB = current.getStartB();
    int endB = current.getEndB();

    LocalizedStrings.checkState(endA < nextStartA, "");
    LocalizedStrings.checkState(endB < nextStartB, "");
    LocalizedStrings.checkState(startA <= endA || startB <= endB, "");

    // Slide range down until there aren't any more matches (or the next range
    // is hit).
    while (endA < nextStartA - 1 && endB < nextStartB - 1
        && (startA > endA || boundaryMatcher.isLeftEqual(startA, endA + 1)) && (startB > endB || boundaryMatcher.isRightEqual(startB, endB + 1))) {
      startA += 1;
      endA += 1;
      startB += 1;
      endB += 1;
    } //while

    // If the change range reaches the next one, then combine the two changes
    if (nextRange != null && endA == nextStartA - 1 && endB == nextStartB - 1) {
      // Combine current and next instead of sliding down
      nextRange.setStartA(nextRange.getStartA() - (endA - startA + 1));
      nextRange.setStartB(nextRange.getStartB() - (endB - startB + 1));
      changes.remove(index);
      return true;
    } //if

    // Slide range to match the actual position
    current.setStartA(startA);
    current.setEndA(endA);
    current.setStartB(startB);
    current.setEndB(endB);
    // Returns false even if the range moved, so the down pass in normalize() moves on to the next
    // index.
    return false;
  } //slideDown

  public ChangeNormalizer() {
  } //ChangeNormalizer
}
