package nortania;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Helpers for the range lists of the diff.
 */
final class MenuEntry {
  private MenuEntry() {
  } //MenuEntry

  /**
   * Copies the list and each of its change ranges, so the copies can be moved without touching the
   * original ranges.
   */
  public static List copyEntries(List changes) {
    // The list and its ranges are new, so later changes to the copy leave the argument untouched.
    List result = new ArrayList(changes.size());
    for (Iterator iterator = changes.iterator(); iterator.hasNext();) {
      ChangeRange range = (ChangeRange) iterator.next();
      result.add(new ChangeRange(range.getStartA(), range.getEndA(), range.getStartB(), range.getEndB()));
    }
    return result;
  } //copyEntries

  /**
   * Walks both sides in step. The n-th matched element of A pairs with the n-th matched element of
   * B. Each run of unmatched elements between two pairs becomes a range from createRange, each run
   * of pairs a range from createNull; null results are left out. Ranges are inclusive, so an empty
   * side has end = start - 1.
   */
  public static List computeChanges(boolean[] matchedA, boolean[] matchedB, RangeFactory factory) {
    List result = new ArrayList();
    int indexA = 0;
    int indexB = 0;
    // Example: A matched [no, yes, yes] and B [yes, yes, no] give createRange(0,0,0,-1),
    // createNull(1,2,0,1) and createRange(3,2,2,2).
    while (indexA < matchedA.length || indexB < matchedB.length) {
      int startA = indexA;
      int startB = indexB;
      while (indexA < matchedA.length && !matchedA[indexA])
        indexA++;
      while (indexB < matchedB.length && !matchedB[indexB])
        indexB++;
      // A side without further matches leaves nothing to pair on the other side either.
      if (indexA == matchedA.length || indexB == matchedB.length) {
        indexA = matchedA.length;
        indexB = matchedB.length;
      }
      // Skipped when both sides already stand at a pair, so no range with both sides empty is
      // made.
      if (indexA > startA || indexB > startB)
        add(result, factory.createRange(startA, indexA - 1, startB, indexB - 1));

      startA = indexA;
      startB = indexB;
      // Stops at the first element that either side leaves unmatched, or at the end of either
      // side.
      while (indexA < matchedA.length && indexB < matchedB.length && matchedA[indexA] && matchedB[indexB]) {
        indexA++;
        indexB++;
      }
      // A run of pairs advances both sides equally, so checking A alone is enough.
      if (indexA > startA)
        add(result, factory.createNull(startA, indexA - 1, startB, indexB - 1));
    }
    return result;
  } //computeChanges

  private static void add(List result, Object range) {
    if (range != null)
      result.add(range);
  } //add
}
