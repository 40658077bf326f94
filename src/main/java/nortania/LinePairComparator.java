/*
 * Adapts a BlockWindow to Sequence so a DiffComputer can compare its two sides: left line i
 * matches right line j when the SimilarityPredicate, given the Task, calls them similar, and a
 * null line on either side never matches.
 */
package nortania;

final class LinePairComparator implements Sequence {
  private final BlockWindow window;
  private final SimilarityPredicate lineComparator;
  private final Task options;

  public LinePairComparator(BlockWindow window, SimilarityPredicate lineComparator, Task options) {
    this.window = window;
    this.lineComparator = lineComparator;
    this.options = options;
  }

  public final int getLengthA() {
    return window.getLength1();
  }

  public final int getLengthB() {
    return window.getLength2();
  }

  public final boolean isMatch(int i, int j) throws DiffException {
    final String left = window.getLeftLine(i);
    final String right = window.getRightLine(j);
    if(left == null || right == null) return false;
    return lineComparator.isSimilar(left, right, options);
  }
}
