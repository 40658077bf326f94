/*
 * Holds a SingleLineTextField after aligning it and setting its column count from the requested
 * length.
 */
package nortania;

public class BoundField
{
  private SingleLineTextField field;
  protected BoundField(SingleLineTextField tf, int length, Alignment align)
  {
    Log2.checkNotNull(tf);
    Log2.checkNotNull(align);
    this.field = tf;
    align.alignField(tf.getTextField());
    // A length of 4 gives 5 columns, and zero or a negative length gives 0.
    length = length <= 0 ? 0 : length + 1;
    tf.setColumnCount(length);
  }
  public final SingleLineTextField getField()
  {
    return field;
  }
  public BoundField()
  {
  }
  public static String markExpired(String label)
  {
    return label + "-expired";
  }
}
