package nortania;

/**
 * Receives a pair of zero-based indices, such as the line and column of a caret.
 */
public interface RangeListener {
	/**
	 * Both values are zero-based; no order between them is enforced here.
	 */
	void rangeChanged(int firstIndex, int lastIndex);
}
