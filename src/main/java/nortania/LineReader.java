/*
 * Splits a SearchDocument into lines by reading it forward one character at a time into a reused
 * buffer.
 */
package nortania;

public final class LineReader {
	private final StringBuilder buffer = new StringBuilder(512);
	private final ForwardCharReader chars;

	public LineReader(SearchDocument doc) {
		Log2.checkNotNull(doc);
		this.chars = ForwardCharReader.forDocument(doc);
	}

	public final boolean hasNext() {
		return this.chars.hasNext();
	}

	/**
	 * The caller must check hasNext first. The newline itself is dropped, and the chunk's flag
	 * records it; example: "a\nb" gives ("a", true) then ("b", false).
	 */
	public final LineChunk nextLine() {
		do {
			char c;
			if ((c = this.chars.nextChar()) == '\n') {
				return new LineChunk(Strings.takeAndClear(this.buffer), true);
			}

			this.buffer.append(c);
		} while(this.chars.hasNext());

		return new LineChunk(Strings.takeAndClear(this.buffer), false);
	}
}
