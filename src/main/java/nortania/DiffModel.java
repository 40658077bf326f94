/*
 * Holds two line lists and their per-line mapping arrays for a line-level comparison. It exposes
 * each side's length, line text and a comparison index built from the arrays.
 */
package nortania;

import org.jetbrains.annotations.NotNull;

public final class DiffModel implements LineSource2 {
  private final int lineCount;
  /**
   * The array lengths, not the item lists, define each side's length for the comparison.
   */
  private final int[] leftMap;
  private final int[] rightMap;
  private final ItemList2 leftLines;
  private final ItemList2 rightLines;

  public DiffModel(int lineCount, int[] leftMap, int[] rightMap, ItemList2 leftLines, ItemList2 rightLines) {
    Log2.checkNotNull(leftLines);
    Log2.checkNotNull(rightLines);
    this.lineCount = lineCount;
    this.leftMap = leftMap;
    this.rightMap = rightMap;
    this.leftLines = leftLines;
    this.rightLines = rightLines;
  }

  /**
   * Each call builds a new LineComparison over the same arrays, tied to the given task.
   */
  public final SequencePair createIndex(@NotNull Task task) {
    return new LineComparison(this.lineCount, this.leftMap, this.rightMap, task);
  }

  public final int getLeftLength() {
    return this.leftMap.length;
  }

  public final int getRightLength() {
    return this.rightMap.length;
  }

  /**
   * A line's text is the name of the item at that index.
   */
  @NotNull
  public final String getLeftLine(int index) {
    return this.leftLines.getName(index);
  }

  @NotNull
  public final String getRightLine(int index) {
    return this.rightLines.getName(index);
  }

  public final ItemList2 getLeftLines() {
    return this.leftLines;
  }

  public final ItemList2 getRightLines() {
    return this.rightLines;
  }
}
