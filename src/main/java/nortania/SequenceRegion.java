package nortania;

/**
 * Helper class, that handles incremental fragments of the original
 * sequence.
 */
final class SequenceRegion implements Sequence {

  /** Original sequence. */
  private final Sequence source;

  /** First index in the first sequence. */
  private int firstRow;

  /** First index in the second sequence. */
  private int firstColumn;

  /** Last index in the first sequence. */
  private int lastRow;

  /** Last index in the second sequence. */
  private int lastColumn;

  /**
   * An empty source gives the window 1..0, whose lengths are 0.
   */
  public SequenceRegion(Sequence inputData) {
	source = inputData;
	// At first the window covers the whole source: rows 1..lengthA, columns 1..lengthB.
	setRange(1, inputData.getLengthA(), 1, inputData.getLengthB());
  }

  /**
   * Sets the new range, that is represented by this class.
   *
   * @param firstX starting index of element for the first sequence.
   * @param lastX ending index of element for the first sequence.
   * @param firstY starting index of element for the second sequence.
   * @param lastY ending index of element for the second sequence.
   */
  public final void setRange(int firstX, int lastX, int firstY, int lastY) {
	// first == last + 1 gives an empty window. Example: setRange(5, 4, ...) yields getLengthA() =
	// 0.
	LocalizedStrings.checkState(firstX >= 0 && firstX <= lastX + 1, "");
	// The window may reach the last source element but not beyond it.
	LocalizedStrings.checkState(lastX <= source.getLengthA(), "");
	LocalizedStrings.checkState(firstY >= 0 && firstY <= lastY + 1, "");
	LocalizedStrings.checkState(lastY <= source.getLengthB(), "");
	firstRow = firstX;
	lastRow = lastX;
	firstColumn = firstY;
	lastColumn = lastY;
  }

  public final int getLengthA() {
	// Inclusive bounds: rows 3 to 7 give a length of 5.
	return lastRow - firstRow + 1;
  }

  public final int getLengthB() {
	return lastColumn - firstColumn + 1;
  }

  public final boolean isMatch(int ind1, int ind2) throws DiffException {
	// Indexes are 1-based within the window.
	LocalizedStrings.checkState(ind1 > 0 && ind1 <= lastRow - firstRow + 1, "");
	LocalizedStrings.checkState(ind2 > 0 && ind2 <= lastColumn - firstColumn + 1, "");
	// The window index is mapped to the source index firstRow + ind - 2, which is 0-based.
	// Example: firstRow 5, ind1 1 gives source index 4.
	ind1 = firstRow + ind1 - 2;
	ind2 = firstColumn + ind2 - 2;
	// The source is therefore asked with 0-based indexes, while callers of this window use 1-based
	// ones.
	return source.isMatch(ind1, ind2);
  }

  /**
   * Start and end are in source positions, 1-based and inclusive, not relative to the window.
   */
  public final int getStartA() {
	return firstRow;
  }

  public final int getEndA() {
	return lastRow;
  }

  public final int getStartB() {
	return firstColumn;
  }

  public final int getEndB() {
	return lastColumn;
  }
}
