/*
 * Refines small windows with a full DiffComputer over a LinePairComparator, then turns its changes
 * into alternating equal and changed blocks that cover the window.
 */
package nortania;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class SmallRegionMatcher implements BlockMatcher {
  private final SimilarityPredicate lineComparator;
  private final Task options;

  public SmallRegionMatcher(SimilarityPredicate lineComparator, Task options) {
    this.lineComparator = lineComparator;
    this.options = options;
  }

  public final boolean canHandle(BlockWindow window) {
    // Bounds the product of the side lengths: 5 by 10 lines (50) is accepted, 6 by 9 (54) is not.
    return window.getLength1() * window.getLength2() <= 50;
  }

  public final List matchBlocks(BlockWindow window) throws DiffException {
    final LinePairComparator myComparator = new LinePairComparator(window, lineComparator, options);
    final IdentityIndexMapping mapping = new IdentityIndexMapping(myComparator);
    final DiffComputer diffComputer = new DiffComputer(myComparator, mapping);
    final List changes = diffComputer.computeDiff();
    return fillGaps(window.getLength1(), window.getLength2(), changes);
  }

  /**
   * Lines before, between and after changes become equal-length blocks, and each change a
   * non-equal one. Lengths 5 and 6 with one change 2..2/2..3 give equal 0..1/0..1, changed
   * 2..2/2..3 and equal 3..4/4..5.
   */
  private static List fillGaps(final int length1, final int length2, final List changes) {
    final List blocks = new ArrayList(changes.size());
    int index1 = 0;
    int index2 = 0;
    for (Iterator iterator = changes.iterator(); iterator.hasNext();) {
      ChangeRange changeRange = (ChangeRange) iterator.next();
      final int start1 = changeRange.getStartA();
      final int start2 = changeRange.getStartB();
      final int end1 = changeRange.getEndA();
      final int end2 = changeRange.getEndB();
      if (start1 > index1 || start2 > index2) {
        // A gap on one side must be matched by a gap on the other, since unchanged lines pair one
        // to one.
        Log2.check(start1 > index1 && start2 > index2);
        blocks.add(new DiffBlock(index1, start1 - 1, index2, start2 - 1, true));
      }
      blocks.add(new DiffBlock(start1, end1, start2, end2, false));
      index1 = end1 + 1;
      index2 = end2 + 1;
    }
    if (index1 < length1 || index2 < length2) {
      Log2.check(index1 < length1 && index2 < length2);
      blocks.add(new DiffBlock(index1, length1 - 1, index2, length2 - 1, true));
    }
    return blocks;
  }
}
