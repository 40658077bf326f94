package nortania;

/**
 * <code>ReverseSearcher</code> searches for the minimum edit path to a target, starting from the end and working towards the start of the
 * sequences.
 */
final class ReverseSearcher extends EditPathSearcher {
  private int delta;
  private int lengthA;
  private int lengthB;

  public ReverseSearcher(int lengthA, int lengthB) {
    // The array covers every diagonal from -(lengthA + lengthB) to +(lengthA + lengthB) around the
    // base.
    super(new DiagonalArray(lengthA + lengthB));
  } //ReverseSearcher

  protected final int findFurthest(DiagonalArray diagonals, int diagonal, int distance) {
    // Picks the neighbouring diagonal with the smaller x, which is the furthest progress when
    // walking backwards. The outermost diagonals of this distance have only one neighbour to use.
    if (diagonal - delta != distance && (diagonal - delta == -distance || diagonals.get(diagonal + 1) <= diagonals.get(diagonal - 1)))
      // Down edit path
      return diagonals.get(diagonal + 1) - 1;
    else
      // Up edit path
      return diagonals.get(diagonal - 1);
  } //findFurthest

  protected final int followSnake(Sequence sequence, int x, int y) throws DiffException {
    // Walks backwards over matching elements. Indices start at 1, so 0 stops the walk.
    while (x > 0 && y > 0 && sequence.isMatch(x, y)) {
      x -= 1;
      y -= 1;
    } //while
    return x;
  } //followSnake

  protected final void initialize(Sequence sequence, DiagonalArray diagonals) {
    lengthA = sequence.getLengthA();
    lengthB = sequence.getLengthB();
    delta = lengthA - lengthB;
    diagonals.setBase(delta);
    // Seeds the diagonal just below delta with lengthA, so the distance-0 step starts at the end
    // corner of the matrix.
    diagonals.put(delta - 1, lengthA);
  } //initialize

  /**
   * Return the number of characters remaining to the search target, based on the given <code>diagonal</code>.
   */
  public final int getRemaining(int diagonal) {
    // Measures how far a point still is from the end, in x and y combined. For example, lengths
    // 10 and 8 and point (6, 5) give 4 + 3 = 7.
    return lengthA - getX(diagonal) + lengthB - getY(diagonal);
  } //getRemaining
}
