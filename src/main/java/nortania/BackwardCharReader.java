/*
 * Reads a Swing Document one character at a time toward its start, pulling up to 100 characters at
 * a time into a Segment window. It also holds the static helpers that SearchDocument uses to
 * answer getText from its line model. previousChar steps position back and reads from the window,
 * reloading it once the segment index reaches the window's begin index. setPosition either moves
 * the index inside the loaded window or drops the window so the next read reloads. getTextInto
 * copies one line's text when the range fits in that line; otherwise collectText joins every line
 * the range touches.
 */
package nortania;

import java.util.Iterator;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Segment;

public class BackwardCharReader {
	private Document document;
	private Segment segment;
	/**
	 * Document offset of the window's first character; -1 until a window has been loaded.
	 */
	private int segmentStart;
	/**
	 * Offset just after the next character previousChar will return; the reader moves from here
	 * toward 0.
	 */
	private int position;

	private BackwardCharReader(Document document) {
		this.segmentStart = -1;
		Log2.checkNotNull(document);
		this.document = document;
	}

	public BackwardCharReader(Document document, int position) {
		this(document);
		// The constructor allows position == length, so reading can start at the very end;
		// setPosition below is stricter.
		Log2.check(position >= 0 && position <= document.getLength());
		this.position = position;
	}

	/**
	 * previousChar does not check this itself, so callers should test hasPrevious before each
	 * read.
	 */
	public final boolean hasPrevious() {
		return this.position > 0;
	}

	public final char previousChar() {
		if (this.segment == null) {
			this.segment = new Segment();
			// The document must hand back the whole requested range, copying it if needed.
			this.segment.setPartialReturn(false);
			this.loadSegment();
			--this.position;
			return this.segment.last();
		} else if (this.segment.getIndex() == this.segment.getBeginIndex()) {
			this.loadSegment();
			--this.position;
			return this.segment.last();
		} else {
			--this.position;
			return this.segment.previous();
		}
	}

	public final void setPosition(int position) {
		// Unlike the constructor, the position must be strictly below the document length here.
		Log2.check(position >= 0 && position < this.document.getLength());
		this.position = position;
		if (this.segment == null) {
			return;
		}

		// Example: a window loaded at position 250 has segmentStart 150 and count 100, so
		// setPosition(200) sets the index to 50 past the segment offset, and the next previous()
		// returns the character at 199.
		if (position >= this.segmentStart && position < this.segmentStart + this.segment.count) {
			this.segment.setIndex(position - this.segmentStart + this.segment.offset);
		} else {
			// Dropping the window makes the next previousChar allocate a new segment and reload
			// around the new position.
			this.segment = null;
		}
	}

	// loads up to 100 characters before the current position
	private void loadSegment() {
		try {
			// Example: at position 250 the window covers 150..249 (100 chars); at position 40 it
			// covers 0..39.
			this.segmentStart = Math.max(this.position - 100, 0);
			this.document.getText(this.segmentStart, this.position - this.segmentStart, this.segment);
		} catch (BadLocationException e) {
			// The document range should always be valid, so a BadLocationException is rethrown
			// unchecked as SyncException.
			throw new SyncException(e);
		}
	}

	BackwardCharReader() {
	}

	public static void getTextInto(SearchDocument document, int position, int length, Segment segment) throws BadLocationException {
		TextLine line;
		if (position < 0) {
			throw new BadLocationException("No line at offset " + position, position);
		} else if ((line = document.getRoot().findLineAt(position)) == null) {
			throw new BadLocationException("Can't find line for offset " + position, position);
		} else {
			if (line.getStartOffset() <= position && line.getEndOffset() >= position + length) {
				segment.array = line.getText3().toCharArray();
				segment.offset = position - line.getStartOffset();
				segment.count = length;
			} else {
				// The range crosses a line boundary, so the covering lines are joined instead.
				collectText(position, length, document.getRoot(), segment);
			}

		}
	}

	public static String getText(SearchDocument document, int offset, int length) throws BadLocationException {
		Segment tmp = new Segment();
		getTextInto(document, offset, length, tmp);
		return tmp.toString();
	}

	private static void collectText(int offset, int length, TextRoot model, Segment segment) throws BadLocationException {
		StringBuilder sb = new StringBuilder();
		int startIndex;
		// offsetOfIndex maps a document offset to a line index and returns -1 when no line holds
		// it.
		if ((startIndex = model.offsetOfIndex(offset)) == -1) {
			throw new BadLocationException("Can't find line for offset " + offset, offset);
		} else {
			int endIndex;
			if ((endIndex = model.offsetOfIndex(offset + length)) == -1) {
				throw new BadLocationException("Can't find line for offset " + (offset + length), offset + length);
			} else {
				List l = model.getLinesRange(startIndex, endIndex);
				Iterator iterator = l.iterator();

				while(iterator.hasNext()) {
					TextLine line = (TextLine)iterator.next();
					sb.append(line.getText3());
				}

				segment.array = sb.toString().toCharArray();
				// The offset is relative to the first joined line, because the joined text starts
				// at that line's start offset.
				segment.offset = offset - ((TextLine)l.get(0)).getStartOffset();
				segment.count = length;
				Log2.check(segment.offset + segment.count <= segment.array.length);
			}
		}
	}
}
