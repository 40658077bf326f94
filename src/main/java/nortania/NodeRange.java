/*
 * Holds two TextLines, each checked for null when the range is constructed.
 */
package nortania;

public class NodeRange {
	private final TextLine first;
	private final TextLine second;

	public TextLine getFirst() {
		return first;
	}

	public TextLine getSecond() {
		return second;
	}

	public NodeRange(final TextLine first, final TextLine second) {
		this.first = (TextLine) Log2.checkNotNull(first);
		this.second = (TextLine) Log2.checkNotNull(second);
	}
}
