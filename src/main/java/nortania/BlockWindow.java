/*
 * Read-only view of one DiffBlock over a LineSource2 that turns window-relative indexes into
 * absolute line numbers on each side.
 */
package nortania;

final class BlockWindow {
  private final LineSource2 source;
  private final int start1;
  private final int length1;
  private final int start2;
  private final int length2;

  public BlockWindow(LineSource2 source, DiffBlock block) {
    this.source = source;
    start1 = block.getStart1();
    // Ranges are inclusive, so a block 4..6 gives length 3 and an empty side with end one below
    // start gives 0.
    length1 = block.getEnd1() - block.getStart1() + 1;
    start2 = block.getStart2();
    length2 = block.getEnd2() - block.getStart2() + 1;
  }

  public final int getLength1() {
    return length1;
  }

  public final int getLength2() {
    return length2;
  }

  public final String getLeftLine(int index) {
    return source.getLeftLine(start1 + index);
  }

  public final String getRightLine(int index) {
    return source.getRightLine(start2 + index);
  }
}
