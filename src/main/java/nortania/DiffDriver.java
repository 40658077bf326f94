/*
 * Recursively splits two sequences at the middle snake found by MiddleSnakeFinder and reports
 * every matched run to a MatchConsumer. diffRegion works in 1-based region coordinates on one
 * SequenceRegion, narrowing it in place for each half and restoring it afterwards, so matches go
 * out in ascending order: first half, middle snake, second half.
 */
package nortania;

public class DiffDriver {
  private Sequence sequence;
  private MatchConsumer consumer;
  private MiddleSnakeFinder finder;

  public DiffDriver(Sequence sequence, MatchConsumer consumer, int maxHeight) {
    LocalizedStrings.checkState(maxHeight >= 2, "");
    this.sequence = sequence;
    this.consumer = consumer;
    // The finder is sized once for the whole sequence, so its arrays also cover every smaller
    // region searched later.
    this.finder = new MiddleSnakeFinder(sequence.getLengthA(), sequence.getLengthB(), maxHeight);
  } //DiffDriver

  public final void computeDiff() throws DiffException {
    diffRegion(new SequenceRegion(sequence));
  } //computeDiff

  private void diffRegion(SequenceRegion region) throws DiffException {
    int lengthA = region.getLengthA();
    int lengthB = region.getLengthB();

    // A region that is empty on either side has no matches to report.
    if (lengthA <= 0 || lengthB <= 0)
      return;

    int cost = finder.computeEditDistance(region);
    if (cost <= 0) {
      // If there are no edits, just mark the entire range as matches
      markMatchingRun(region, 1, lengthA, 1, lengthB);
      return;
    } //if

    // The "snake" is the middle-most match that comprises the optimal change
    Snake snake = finder.getChanges();
    int snakeStartA = snake.getStartA();
    int snakeStartB = snake.getStartB();
    int snakeEndA = snake.getEndA();
    int snakeEndB = snake.getEndB();

    // A cost of 1 must come with lengths that differ by exactly one, otherwise the state check
    // fails; the runs around the single extra element are marked directly instead of recursing.
    if (cost == 1) {
      // Base cases (different lengths)
      if (lengthB == lengthA + 1) {
        markMatchingRun(region, 1, snakeStartA, 1, snakeStartB - 1);
        markMatchingRun(region, snakeStartA + 1, snakeEndA, snakeStartB + 1, snakeEndB);
      } //if
      else if (lengthA == lengthB + 1) {
        markMatchingRun(region, 1, snakeStartA - 1, 1, snakeStartB);
        markMatchingRun(region, snakeStartA + 1, snakeEndA, snakeStartB + 1, snakeEndB);
      } //else if
      else
        LocalizedStrings.checkState(false, "");
    } //if
    else {
      int aStart = region.getStartA();
      int bStart = region.getStartB();
      int aEnd = region.getEndA();
      int bEnd = region.getEndB();

      // The finally blocks restore the full bounds even if recursion throws, since the middle
      // snake and the second half are measured from them.
      try {
        // Recursive case
        region.setRange(aStart, aStart + snakeStartA - 1, bStart, bStart + snakeStartB - 1);
        diffRegion(region);
      } finally {
        region.setRange(aStart, aEnd, bStart, bEnd);
      }

      // Output middle snake
      markMatchingRun(region, snakeStartA + 1, snakeEndA, snakeStartB + 1, snakeEndB);

      try {
        // Recursive case
        region.setRange(aStart + snakeEndA - 1 + 1, aEnd, bStart + snakeEndB - 1 + 1, bEnd);
        diffRegion(region);
      } finally {
        region.setRange(aStart, aEnd, bStart, bEnd);
      }
    } //else
  } //diffRegion

  private void markMatchingRun(SequenceRegion region, int startA, int endA, int startB, int endB) throws DiffException {
    LocalizedStrings.checkState((endA - startA) == (endB - startB), "");

    if (!(startA <= endA && startB <= endB))
      return;

    for (int i = 0; i < endA - startA; i++)
      LocalizedStrings.checkState(region.isMatch(startA + i, startB + i), "");

    // Convert from region coordinates to sequence coordinates
    int startIndexA = region.getStartA() + startA - 1;
    int endIndexA = region.getStartA() + endA - 1;
    int startIndexB = region.getStartB() + startB - 1;
    int endIndexB = region.getStartB() + endB - 1;
    consumer.markMatched(startIndexA - 1, endIndexA - 1, startIndexB - 1, endIndexB - 1);
  } //markMatchingRun

  public DiffDriver() {
  } //DiffDriver
}
