package nortania;

/**
 * Represents a change that is defined by two ranges -- one range in the first sequence, and one in the second sequence -- that are bounded
 * by matches on either side. <p>If <code>A</code> is the first sequence, and <code>B</code> is the second sequence, the basic edit range
 * can be one of the following kinds: <ul> <li>Addition: <code>A[m..m-1] ==> B[n..p]</code> <li>Removal: <code>A[m..p] ==> B[n..n-1]</code>
 * <li>Change: <code>A[m..p] ==> B[n..q]</code> </ul> (Notice that <code>A[m..p]</code> represents a closed range that includes both
 * <code>m</code> and <code>p</code>.)
 */
public final class ChangeRange {
  private int startA;
  private int endA;
  private int startB;
  private int endB;

  public ChangeRange(int startA, int endA, int startB, int endB) {
    // At least one side must be non-empty. An addition has an empty A range and a removal has an
    // empty B range.
    LocalizedStrings.checkState(startA <= endA || startB <= endB, "");

    this.startA = startA;
    this.endA = endA;
    this.startB = startB;
    this.endB = endB;
  } //ChangeRange

  /**
   * Return start A.
   */
  public final int getStartA() {
    return startA;
  } //getStartA

  /**
   * Return end A.
   */
  public final int getEndA() {
    return endA;
  } //getEndA

  /**
   * Return the length of the range in sequence A.
   */
  public final int getLengthA() {
    // An empty side yields 0. For example, start 5 and end 4 gives 4 - 5 + 1 = 0.
    return endA - startA + 1;
  } //getLengthA

  /**
   * Return start B.
   */
  public final int getStartB() {
    return startB;
  } //getStartB

  /**
   * Return end B.
   */
  public final int getEndB() {
    return endB;
  } //getEndB

  /**
   * Return the length of the range in sequence B.
   */
  public final int getLengthB() {
    return endB - startB + 1;
  } //getLengthB

  final void setStartA(int startA) {
    this.startA = startA;
  } //setStartA

  final void setEndA(int endA) {
    this.endA = endA;
  } //setEndA

  final void setStartB(int startB) {
    this.startB = startB;
  } //setStartB

  final void setEndB(int endB) {
    this.endB = endB;
  } //setEndB

  public final String toString() {
    return "[" + startA + "-" + endA + " : " + startB + "-" + endB + "]";
  } //toString
}
