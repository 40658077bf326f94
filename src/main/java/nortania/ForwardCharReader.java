/*
 * Reads a Document forward one character at a time through a Segment with partial return on,
 * fetching at most chunkSize characters per call. forDocument uses chunks of 100000 from offset 0;
 * forDocumentAt uses chunks of 100 from a given offset. offset always holds the document offset of
 * the next character to return. Because the document may return less than was asked for, nextChar
 * fetches again whenever the segment is used up.
 */
package nortania;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Segment;

public final class ForwardCharReader {
	private final Segment segment;
	private final Document document;
	private final int chunkSize;
	private int offset;

	public static ForwardCharReader forDocument(Document doc) {
		return new ForwardCharReader(doc, 0, 100000);
	}

	public static ForwardCharReader forDocumentAt(Document doc, int offset) {
		return new ForwardCharReader(doc, offset, 100);
	}

	private ForwardCharReader(Document doc, int offset, int chunkSize) {
		Log2.checkNotNull(doc);
		Log2.check(offset >= 0 && offset <= doc.getLength());
		this.document = doc;
		this.chunkSize = chunkSize;
		this.segment = new Segment();
		this.segment.setPartialReturn(true);
		this.offset = offset;
	}

	public final boolean hasNext() {
		// More characters exist if the segment has any after its current index or the offset has
		// not yet reached the document's end.
		return this.segment.getIndex() + 1 < this.segment.getEndIndex() || this.offset < this.document.getLength();
	}

	public final int getOffset() {
		return this.offset;
	}

	public final char nextChar() {
		if (!this.hasNext()) {
			// Reading past the end is a caller error and throws instead of returning a sentinel.
			throw new IllegalArgumentException("No next character available");
		} else {
			char c;
			if (this.segment.getIndex() + 1 >= this.segment.getEndIndex()) {
				// The current index is the last loaded character, so a new chunk is fetched
				// starting at offset and its first character is taken.
				this.getMoreText();
				c = this.segment.first();
			} else {
				c = this.segment.next();
			}

			++this.offset;
			return c;
		}
	}

	private void getMoreText() {
		try {
			// Example: for a 250-char document at offset 200 with chunk size 100, only 50
			// characters are requested.
			int toFetch = Math.min(this.chunkSize, this.document.getLength() - this.offset);
			this.document.getText(this.offset, toFetch, this.segment);
		} catch (BadLocationException e) {
			throw new SyncException(e);
		}
	}
}
