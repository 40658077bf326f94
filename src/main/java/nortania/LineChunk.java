/*
 * Text of one line plus whether a newline ended it; the flag is false for a final line without
 * one.
 */
package nortania;

public final class LineChunk {
	private final String text;
	private final boolean newline;

	public LineChunk(String text, boolean newline) {
		this.text = text;
		this.newline = newline;
	}

	public final String getText() {
		return this.text;
	}

	public final boolean hasNewline() {
		return this.newline;
	}
}
