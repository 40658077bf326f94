package nortania;

/**
 * The middle snake of an edit path: a run of matches from (startA, startB) to (endA, endB) in edit
 * matrix coordinates, so the matched elements are startA + 1 .. endA and startB + 1 .. endB.
 */
final class Snake {
  /**
   * Matrix coordinates: a snake with startA equal to endA has no matched elements on side A.
   */
  private int startA;
  private int startB;
  private int endA;
  private int endB;

  public final void set(int startA, int startB, int endA, int endB) {
    this.startA = startA;
    this.startB = startB;
    this.endA = endA;
    this.endB = endB;
  } //set

  /**
   * All zeros gives an empty snake at the origin, with no matched elements on either side.
   */
  public final void clear() {
    set(0, 0, 0, 0);
  } //clear

  public final int getStartA() {
    return startA;
  } //getStartA

  public final int getStartB() {
    return startB;
  } //getStartB

  public final int getEndA() {
    return endA;
  } //getEndA

  public final int getEndB() {
    return endB;
  } //getEndB
}
