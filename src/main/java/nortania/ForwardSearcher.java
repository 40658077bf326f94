package nortania;

/**
 * <code>ForwardSearcher</code> searches for the minimum edit path to a target, starting from the beginning of the sequences.
 */
final class ForwardSearcher extends EditPathSearcher {

  public ForwardSearcher(int lengthA, int lengthB) {
    super(new DiagonalArray(lengthA + lengthB));
  } //ForwardSearcher

  protected final int findFurthest(DiagonalArray diagonals, int diagonal, int distance) {
    // Picks the neighbour diagonal that has reached further. An edge diagonal (plus or minus
    // distance) has only one neighbour inside the band.
    if (diagonal == -distance || diagonal != distance && diagonals.get(diagonal - 1) < diagonals.get(diagonal + 1))
      // Down edit path
      return diagonals.get(diagonal + 1);
    else
      // Up edit path
      return diagonals.get(diagonal - 1) + 1;
  } //findFurthest

  protected final int followSnake(Sequence sequence, int x, int y) throws DiffException {
    // Sequence indices start at 1, so the next pair after (x, y) is (x + 1, y + 1).
    while (x < sequence.getLengthA() && y < sequence.getLengthB() && sequence.isMatch(x + 1, y + 1)) {
      x += 1;
      y += 1;
    } //while
    return x;
  } //followSnake

  protected final void initialize(Sequence sequence, DiagonalArray diagonals) {
    // Seeds diagonal 1 with 0, so the distance-0 step on diagonal 0 starts at x = 0, y = 0.
    diagonals.put(1, 0);
  } //initialize

  /**
   * Return the number of characters from the start to the given <code>diagonal</code>.
   */
  public final int getDistance(int diagonal) {
    // Number of steps taken from the start. Larger values mean further progress.
    return getX(diagonal) + getY(diagonal);
  } //getDistance
}
