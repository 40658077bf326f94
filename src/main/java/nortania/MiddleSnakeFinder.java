package nortania;

/**
 * Computes the edit distance between two sequences by searching the edit matrix forwards and backwards at the same time, and records
 * the snake where the two searches meet.
 */
final class MiddleSnakeFinder {
  /** Advances the cumulative count of diffs by searching one path along a forwards diagonal. */
  private final ForwardSearcher forwardSearcher;
  /** Advances the cumulative count of diffs by searching one path along a reverse diagonal. */
  private final ReverseSearcher reverseSearcher;
  /** Records one snake in the optimal path which is the overlap point between the forwards and backwards search. */
  private final Snake changes;
  /** The maximum height that should be searched before terminating. */
  private final int maxCost;

  public MiddleSnakeFinder(int lengthA, int lengthB, int maxCost) {
    this.maxCost = maxCost;
    this.forwardSearcher = new ForwardSearcher(lengthA, lengthB);
    this.reverseSearcher = new ReverseSearcher(lengthA, lengthB);
    this.changes = new Snake();
  } //MiddleSnakeFinder

  public final Snake getChanges() {
    return changes;
  } //getChanges

  public final int computeEditDistance(Sequence sequence) throws DiffException {
    changes.clear();
    forwardSearcher.reset(sequence);
    reverseSearcher.reset(sequence);

    // Diagonal on which the reverse search starts
    final int delta = sequence.getLengthA() - sequence.getLengthB();

    // Determines how many iterations to do. (Worst case: (length(A)+length(B))/2)
    final int maxDistance = (int) Math.ceil(((double) sequence.getLengthA() + sequence.getLengthB()) / 2.0);

    for (int distance = 0; distance <= maxDistance; distance++) {
      // Search for the furthest forward path
      for (int diagonal = (delta >= 0 ? distance : -distance); (delta >= 0) ? (diagonal >= -distance) : (diagonal <= distance);
           diagonal += (delta >= 0) ? -2 : +2) {
        forwardSearcher.search(sequence, distance, diagonal);

        // Have the two mini-searches overlapped yet?
        if (((diagonal >= (delta - (distance - 1))) && (diagonal <= (delta + (distance - 1)))) && isOverlapping(diagonal)) {
          recordSnake(changes, forwardSearcher, diagonal);
          return (2 * distance) - 1;
        } //if
      } //for

      // Search for the furthest reverse path
      for (int diagonal = (delta >= 0) ? -distance : distance; (delta >= 0) ? diagonal <= distance : diagonal >= -distance;
           diagonal += (delta >= 0) ? +2 : -2) {
        // Reverse diagonals are counted relative to delta, so they are shifted here into real
        // matrix diagonals.
        int refDiagonal = delta + diagonal;
        reverseSearcher.search(sequence, distance, refDiagonal);

        // Have the two mini-searches overlapped yet?
        // NOTE: reverseSearcher computes the cost using the true delta, so it doesn't need to be normalized.
        if (((diagonal + delta) >= -distance && (diagonal + delta) <= distance) && isOverlapping(refDiagonal)) {
          recordSnake(changes, reverseSearcher, refDiagonal);
          // An overlap found in the reverse phase means both searches used distance edits, so the
          // total cost is even.
          return 2 * distance;
        } //if
      } //for

      // If maximum height has been reached...
      if (distance >= maxCost) {
        // Find point with maximum progress
        int maxForwardProgress = 0;
        int maxForwardDiagonal = 0;
        for (int diagonal = (delta >= 0 ? distance : -distance); (delta >= 0) ? diagonal >= -distance : diagonal <= distance;
             diagonal += (delta >= 0) ? -2 : +2) {
          int progress = forwardSearcher.getDistance(diagonal);
          if (progress > maxForwardProgress) {
            maxForwardDiagonal = diagonal;
            maxForwardProgress = progress;
          } //if
        } //for

        // Find point with the largest remaining distance
        int maxReverseLag = 0;
        // If no reverse point has a positive remaining distance, this falls back to the start
        // diagonal of the reverse search.
        int maxReverseDiagonal = delta;
        for (int diagonal = (delta >= 0 ? -distance : distance); (delta >= 0) ? (diagonal <= distance) : (diagonal >= -distance);
             diagonal += (delta >= 0) ? +2 : -2) {
          int actualDiagonal = delta + diagonal;
          int lag = reverseSearcher.getRemaining(actualDiagonal);
          if (lag > maxReverseLag) {
            maxReverseDiagonal = actualDiagonal;
            maxReverseLag = lag;
          } //if
        } //for

        // Return one or the other depending on which is closest
        if (forwardSearcher.getDistance(maxForwardDiagonal) > reverseSearcher.getRemaining(maxReverseDiagonal)) {
          int targetX = forwardSearcher.getX(maxForwardDiagonal);
          int targetY = forwardSearcher.getY(maxForwardDiagonal);
          changes.set(targetX, targetY, targetX, targetY);
          return (2 * distance) - 1;
        } else {
          int targetX = reverseSearcher.getX(maxReverseDiagonal);
          int targetY = reverseSearcher.getY(maxReverseDiagonal);

          // DEBUG
          if (targetX < 0 || targetY < 0)
            reverseSearcher.printMatrix(sequence, -distance + delta, distance + delta);

          changes.set(targetX, targetY, targetX, targetY);
          return 2 * distance;
        } //else
      } //if
    } //for

    // Reached only if no overlap is found within maxDistance rounds. That breaks the bound on edit
    // paths.
    LocalizedStrings.checkState(false, "");
    return 0;
  } //computeEditDistance

  /**
   * Tests whether the furthest point along the forwards search is greater than or equal to the furthest point along the reverse search
   * on the given diagonal.
   * @return <code>true</code> if the searches have overlapped and there is a snake, else <code>false</code>.
   */
  private boolean isOverlapping(int refDiagonal) {
    if (forwardSearcher.getX(refDiagonal) >= reverseSearcher.getX(refDiagonal))
      return true;
    else
      return false;
  } //isOverlapping

  private static void recordSnake(Snake changes, EditPathSearcher searcher, int diagonal) {
    // The search may have stepped forwards or backwards, so min and max order the two ends of the
    // snake.
    changes.set(Math.min(searcher.getX(diagonal), searcher.getFurthestX()), Math.min(searcher.getY(diagonal),
        searcher.getFurthestY()), Math.max(searcher.getX(diagonal), searcher.getFurthestX()), Math.max(searcher.getY(diagonal),
        searcher.getFurthestY()));
  } //recordSnake
}
