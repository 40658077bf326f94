package nortania;

/**
 * Stores one integer per diagonal of the edit matrix. The base <code>diagonal</code> is subtracted from the diagonal index on a call to
 * <code>get</code> and <code>put</code>, and the resulting index is checked to lie within the array.
 */

final class DiagonalArray {
  private final int halfSize;
  private final int[] values;
  private int base;

  public DiagonalArray(int halfSize) {
    this.halfSize = halfSize;
    // Size 2 * halfSize + 1 holds diagonals from -halfSize to +halfSize relative to the base,
    // including 0.
    this.values = new int[halfSize * 2 + 1];
  } //DiagonalArray

  /**
   * Set the value which will be used as the base to offset all index values.
   */
  public final void setBase(int base) {
    this.base = base;
  } //setBase

  /**
   * Put <code>value</code> in the cell of <code>diagonal</code>, offset by the base.
   */
  public final void put(int diagonal, int value) {
    LocalizedStrings.checkState(-halfSize + base <= diagonal && diagonal <= halfSize + base, "");
    // Shifts the diagonal into the array. For example, halfSize 5, base 2 and diagonal -3 map to 5
    // - 2 - 3 = 0.
    values[halfSize - base + diagonal] = value;
  } //put

  /**
   * Returns the value of the cell of <code>diagonal</code>, offset by the base.
   */
  public final int get(int diagonal) {
    LocalizedStrings.checkState(-halfSize + base <= diagonal && diagonal <= halfSize + base, "");
    int value = values[halfSize - base + diagonal];

    // Integer.MAX_VALUE is never accepted as a stored value. Reading it fails the check.
    LocalizedStrings.checkState(value != Integer.MAX_VALUE, "");
    return value;
  } //get
}
