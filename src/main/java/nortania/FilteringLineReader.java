package nortania;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/** <code>BufferedReader</code> "decorator" that allows to "trim" lines (white space),
 * to skip (filter out) empty lines and to skip lines starting with a prefix.
 */
public final class FilteringLineReader extends BufferedReader {
	/** Remove leading and trailing white space. */
	private boolean trimLines = false;

	/** Filter empty lines. */
	private boolean skipEmpty = false;

	/** Filter lines starting with a <code>String</code> prefix or <code>null</code> to disable filtering. */
	private String skipPrefix = null;

	public FilteringLineReader(final Reader reader) {
		super(reader);
	}

	/** Reads the next line that is not filtered out.
	 *
	 * @return a line of text, or <code>null</code> at the end of the stream.
	 */
	@Override
	public final String readLine() throws IOException {
		String lineBuffer;
		for (;;) {
			// Lines that are filtered out are skipped in this loop, so a single call may read many
			// lines before it returns.
			if ((lineBuffer = super.readLine()) == null)
				// EOF
				return null;

			// Filter line
			if (trimLines)
				lineBuffer = lineBuffer.trim();

			// Suppress empty lines?
			if (skipEmpty && lineBuffer.length() == 0)
				continue;
			// Suppress lines starting with the prefix?
			if (skipPrefix != null && lineBuffer.startsWith(skipPrefix))
				continue;

			break;
		}
		return lineBuffer;
	}

	/** Sets whether the reader strips leading and trailing whitespace (See {@link String#trim}).
	 */
	public final void setTrimLines(final boolean condition) {
		trimLines = condition;
	}

	/** Sets whether the reader suppresses empty lines.
	 */
	public final void setSkipEmpty(final boolean condition) {
		skipEmpty = condition;
	}

	/** Sets skipping lines that start with <code>prefix</code>. Useful for comment lines.
	 * <code>prefix</code> is case sensitive.
	 * Set it to null to disable skipping.
	 */
	public final void setSkipPrefix(final String prefix) {
		skipPrefix = prefix;
	}
}
