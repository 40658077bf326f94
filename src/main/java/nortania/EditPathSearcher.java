package nortania;

/**
 * Represents a one-directional search for the furthest reaching edit path on a diagonal of the edit matrix. Derived classes search
 * either forwards (from first to last token) or in reverse (from last to first token). The searcher must be prepared by calling
 * <code>reset</code> before searching a sequence.
 */
abstract class EditPathSearcher {
  private int furthestX;
  private int furthestY;
  private int snakeX;
  private int snakeY;

  private final DiagonalArray diagonals;

  /**
   * Subclasses seed the diagonal array so that the distance-0 search has a valid neighbour to
   * read.
   */
  protected abstract void initialize(Sequence sequence, DiagonalArray diagonals);

  protected abstract int findFurthest(DiagonalArray diagonals, int diagonal, int distance);

  protected abstract int followSnake(Sequence sequence, int x, int y) throws DiffException;

  /**
   * New instance of the <code>EditPathSearcher</code> class that stores its progress in <code>diagonals</code>.
   */
  protected EditPathSearcher(DiagonalArray diagonals) {
    this.diagonals = diagonals;
  } //EditPathSearcher

  /**
   * Returns the X coordinate of the snake for <code>diagonal</code>.
   */
  public final int getX(int diagonal) {
    return diagonals.get(diagonal);
  } //getX

  /**
   * Returns the Y coordinate of the snake for <code>diagonal</code>.
   */
  public final int getY(int diagonal) {
    // A diagonal is defined as x - y, so y is recovered as x minus the diagonal number.
    return diagonals.get(diagonal) - diagonal;
  } //getY

  /**
   * Returns the X coordinate of the furthest point that was reached before following the snake during the last search.
   */
  public final int getFurthestX() {
    return furthestX;
  } //getFurthestX

  /**
   * Returns the Y coordinate of the furthest point that was reached before following the snake during the last search.
   */
  public final int getFurthestY() {
    return furthestY;
  } //getFurthestY

  /**
   * Search for the next edit path at the specified <code>distance</code> and <code>diagonal</code>, and store the end of the snake
   * that follows it.
   */
  public final void search(Sequence sequence, int distance, int diagonal) throws DiffException {
    // Determine furthest point along diagonal
    int x = findFurthest(diagonals, diagonal, distance);
    int y = x - diagonal;

    // Remember furthest point
    furthestX = x;
    furthestY = y;

    // Follow the snake until it is not possible to continue
    x = followSnake(sequence, x, y);
    y = x - diagonal;

    // Stores the end of the snake, not the furthest point, so the next distance builds on the
    // matched run.
    diagonals.put(diagonal, x);

    snakeX = x;
    snakeY = y;
  } //search

  /**
   * Reset the searcher to start a new search of <code>sequence</code>.
   */
  public final void reset(Sequence sequence) {
    // The snake end is set to -1 so it means "none found yet" until the first search.
    snakeX = -1;
    snakeY = -1;
    initialize(sequence, diagonals);
  } //reset

  public final void printMatrix(Sequence sequence, int startDiagonal, int endDiagonal) {
    StringBuffer[] buffers = new StringBuffer[sequence.getLengthB() + 1];
    for (int row = 0; row < buffers.length; row++) {
      buffers[row] = new StringBuffer(sequence.getLengthA() + 1);
      buffers[row].append('.');
      for (int col = 0; col < sequence.getLengthA(); col++)
        buffers[row].append((row > 0 && row <= sequence.getLengthB()) ? '*' : '.');
    } //for

    for (int diagonal = startDiagonal; diagonal <= endDiagonal; diagonal++) {
      int x = getX(diagonal);
      int y = getY(diagonal);
      if ((x >= 0) && (y >= 0) && (y < buffers.length) && (x < buffers[y].length()))
        buffers[y].setCharAt(x, String.valueOf(Math.abs(diagonal % 9)).charAt(0));
    } //for
  } //printMatrix
}
