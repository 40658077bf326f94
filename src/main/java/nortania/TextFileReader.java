package nortania;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.List;

/**
 * The lines of a text file, each ending in '\n' when a line break followed it, together with the
 * line separator the file uses.
 */
public final class TextFileReader {
	private final List lines;
	private final FileEncoding lineSeparator;

	/**
	 * Reads the whole file through a reader of the factory. A set cancel token ends the read with
	 * CancelledException.
	 */
	public static TextFileReader readCancellable(FileSource file, ReaderFactory2 charsets, CancelToken cancelToken) throws IOException, CancelledException {
		final StringBuilder text = new StringBuilder();
		final Reader reader = charsets.openReader(file.open());
		try {
			final char[] buffer = new char[8192];
			// Cancel is checked after each chunk of up to 8192 chars, so it takes effect within
			// one read.
			for (int count = reader.read(buffer); count >= 0; count = reader.read(buffer)) {
				CancelledException.checkCancelled(cancelToken);
				text.append(buffer, 0, count);
			}
		} finally {
			// Closed also when the read is cancelled or fails.
			reader.close();
		}
		// The whole text stays in memory and is read again for the lines and for the separator.
		final List lines = new LineListReader().readLines(new StringReader(text.toString()));
		return new TextFileReader(lines, detectSeparator(text));
	}

	/**
	 * The first line break decides; a text without any break gives null.
	 */
	private static FileEncoding detectSeparator(CharSequence text) {
		for (int i = 0; i < text.length(); i++) {
			final char c = text.charAt(i);
			if (c == '\n') {
				return FileEncoding.LF;
			}
			if (c == '\r') {
				// A \r directly followed by \n is CRLF; a lone \r, also as the last char, is CR.
				// For example, "a\r\nb" gives CRLF.
				return i + 1 < text.length() && text.charAt(i + 1) == '\n' ? FileEncoding.CRLF : FileEncoding.CR;
			}
		}
		return null;
	}

	private TextFileReader(List lines, FileEncoding lineSeparator) {
		this.lines = lines;
		this.lineSeparator = lineSeparator;
	}

	public final List getLines() {
		return lines;
	}

	public final FileEncoding getLineSeparator() {
		return lineSeparator;
	}
}
