package nortania;

/**
 * <code>ValueNode</code> is a <code>BranchNode</code> which wraps a model object. The <code>namer</code> determines the visual name
 * displayed by <code>toString</code>.
 */
public final class ValueNode extends BranchNode {
  /**
   * Nodes hold only non-null values and namers.
   */
  private final Namer namer;
  private Object value;

  public ValueNode(Object value, Namer namer) {
    Log2.checkNotNull(value);
    Log2.checkNotNull(namer);
    this.namer = namer;
    this.value = value;
  } //ValueNode

  public final String toString() {
    return namer.getName(value);
  } //toString

  public final void dispose() {
    super.dispose();
    // The value is dropped after disposal. toString() should not be called afterwards.
    value = null;
  } //dispose

  /**
   * Get the underlying user object.
   */
  public final Object getValue() {
    return value;
  } //getValue

  /**
   * Set the underlying object.
   */
  final void setValue(Object value) {
    // A node may never hold a null value.
    Log2.checkNotNull(value);
    this.value = value;
  } //setValue

  public final void insertChildAt(int index, ValueNode parent) {
    insertChild(index, parent);
  } //insertChildAt

  public final void addChild(ValueNode node) {
    removeChild(node);
  } //addChild
}
