package nortania;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public final class Strings {

	private static final String HEX_DIGITS_LOWER = "0123456789ABCDEF".toLowerCase();

	/**
	 * Only the exact lowercase strings "true" and "false" are recognised; "TRUE" or " true" fall
	 * back to def.
	 */
	public static boolean getBooleanProperty(final /* NotNull */ String name, final boolean def) {
		boolean ret = def;
		final String value = System.getProperty(name);
		if ("true".equals(value))
			ret = true;
		else if ("false".equals(value))
			ret = false;
		return ret;
	}

	/**
	 * Joins the two specified strings with the specified separator. The
	 * separator is only inserted if first and second both exist.
	 * 
	 * @param first
	 *            The first part. May be null or empty.
	 * @param sep
	 *            The separator. May be null or empty.
	 * @param second
	 *            The second part. If null or empty, it will be ignored.
	 * @return A string, never null.
	 */
	public static /* NotNull */ String joinNonEmpty(String first, String sep, String second) {
		StringBuffer ret = new StringBuffer();
		if (first != null && first.length() == 0)
			first = null;
		if (second != null && second.length() == 0)
			second = null;
		if (first != null) {
			ret.append(first);
			if (second != null && sep != null) {
				ret.append(sep);
			}
		}
		if (second != null) {
			ret.append(second);
		}
		return ret.toString();
	}

	/**
	 * Pads the specified string to the specified length.
	 * 
	 * @param str
	 *            The string to pad.
	 * @param length
	 *            The desired length.
	 * @param padChar
	 *            The pad character.
	 * @return A string, possibly str itself, never null.
	 */
	public static /* NotNull */ String padEnd(/* NotNull */ String str, int length, char padChar) {
		// If str is already longer than length, it is copied unchanged and never truncated.
		if (str.length() == length)
			return str;
		StringBuffer ret = new StringBuffer(length);
		ret.append(str);
		padEnd(ret, length, padChar);
		return ret.toString();
	}

	public static /* NotNull */ String padAt(/* NotNull */ String str, int length, int index, char padChar) {
		if (str.length() == length)
			return str;
		StringBuffer ret = new StringBuffer(length);
		ret.append(str);
		padAt(ret, length, index, padChar);
		return ret.toString();
	}

	public static /* NotNull */ StringBuffer padEnd(/* NotNull */ StringBuffer buffer, int length, char padChar) {
		/* NotNull */ StringBuffer ret = padAt(buffer, length, -1, padChar);
		return ret;
	}

	public static /* NotNull */ StringBuffer padAt(/* NotNull */ StringBuffer buffer, int length, int index, char padChar) {
		buffer.ensureCapacity(length);
		// An index outside 0 up to but not including the buffer length turns this into padding at
		// the end. For example, padAt("ab", 4, 1, '-') gives "a--b".
		if (index >= 0 && index < buffer.length()) {
			while (buffer.length() < length) {
				buffer.insert(index, padChar);
			}
		}
		else {
			while (buffer.length() < length) {
				buffer.append(padChar);
			}
		}
		return buffer;
	}

	public static String trimLeading(final String str) {
		return stripChars(str, " \t", true, false);
	}

	public static String trimTrailing(final String str) {
		return stripChars(str, " \t", false, true);
	}

	public static String stripChars(final String str, final String chars, final boolean leading, final boolean trailing) {
		if (str == null || chars == null)
			return str;
		final String trimTrailingChars = trailing ? chars : "";
		final String trimLeadingChars = leading ? chars : "";
		return stripChars(str, trimLeadingChars, trimTrailingChars) /* NotNull */;
	}

	private static /* NotNull */ String stripChars(/* NotNull */ final String str, /* NotNull */ final String trimLeadingChars, /* NotNull */ final String trimTrailingChars) {
		final int len = str.length();
		// With leading trim only, back stays at len - 1. If every character is stripped, front
		// passes back and substring(front, back + 1) returns an empty string.
		int front = 0, back = len - 1;
		if (trimLeadingChars.length() > 0)
			while (front < len && containsChar(trimLeadingChars, str.charAt(front)))
				++front;
		if (trimTrailingChars.length() > 0)
			while (back >= front && containsChar(trimTrailingChars, str.charAt(back)))
				--back;

		final String ret = str.substring(front, back + 1);
		return ret;
	}

	public static /* NullOrNotNull */ String trimToNull(final /* NullOrNotNull */ String str) {
		if (str == null)
			return null;
		final String trimmed = (String) Log2.checkNotNull((Object) str.trim());
		return trimmed.length() == 0 ? null : trimmed;
	}

	public static /* NotNull */ String trimToEmpty(final /* NullOrNotNull */ String str) {
		if (str == null)
			return "";
		final String trimmed = (String) Log2.checkNotNull((Object) str.trim());
		return trimmed.length() == 0 ? "" : trimmed;
	}

	public static boolean isBlank(String str) {
		String trimToNull = trimToNull(str);
		return trimToNull == null;
	}

	/**
	 * Splits a string into pieces at the delimiter characters. Example:
	 * "a#bb##c" delimiter "#" gives: "a", "bb", "", "c". A delimiter at the
	 * start or end of the string yields an empty part there. If the input
	 * string is empty, the result is empty.
	 * 
	 * @param str
	 *            String to split. May not be null.
	 * @param delimiters
	 *            Characters that delimit parts. May not be null.
	 * @param removeEmptyParts
	 *            Has no effect.
	 * @return A list of Strings, never null. The delimiters are not included in
	 *         this list.
	 */
	public static List splitKeepingEmptyParts(/* NotNull */ final String str, /* NotNull */ final String delimiters, final boolean removeEmptyParts) {
		List ret = new ArrayList();
		boolean isStart = true;
		boolean prevWasDelim = false;
		StringTokenizer stok = new StringTokenizer(str, delimiters, true);
		String t;
		while (stok.hasMoreTokens()) {
			t = stok.nextToken();
			// StringTokenizer returns each delimiter as its own one-character token. An empty part
			// is added for a leading delimiter, for each pair of adjacent delimiters and for a
			// trailing delimiter.
			if (t.length() == 1 && containsChar(delimiters, t.charAt(0))) {
				if (isStart) {
					ret.add("");
				}
				if (prevWasDelim) {
					ret.add("");
				}
				prevWasDelim = true;
			}
			else {
				ret.add(t);
				prevWasDelim = false;
			}
			isStart = false;
		}
		if (prevWasDelim) {
			ret.add("");
		}
		return ret;
	}

	public static String intern(/* NullOrNotNull */ final String str) {
		return str != null ? str.intern() : null;
	}

	/**
	 * Gets a new string which is the specified string, but truncated at the
	 * specified length.
	 * 
	 * @param str
	 *            The string to truncate. Must not be null.
	 * @param length
	 *            The desired maximum length.
	 * @return A string, never null, which has at most size length.
	 */
	public static /* NotNull */ String truncate(final /* NotNull */ String str, final int length) {
		// If length is negative, substring throws.
		if (str.length() < length)
			return str;
		return str.substring(0, length);
	}

	public static /* NotNull */ String nullToEmpty(final /* NullOrNotNull */ String str) {
		return str == null ? "" : str;
	}

	public static /* NullOrNotNull */ String emptyToNull(final /* NullOrNotNull */ String str) {
		return isEmpty(str) ? null : str;
	}

	public static void appendLeftJustified(final /* NullOrNotNull */ String str, final int length, final /* NotNull */ StringBuffer buffer) {
		int posBefore = buffer.length();
		buffer.append(Strings.truncate(Strings.nullToEmpty(str), length));
		padEnd(buffer, posBefore + length, ' ');
	}

	public static void appendRightJustified(final /* NullOrNotNull */ String str, final int length, final /* NotNull */ StringBuffer buffer) {
		int posBefore = buffer.length();
		String s = Strings.truncate(Strings.nullToEmpty(str), length);
		// The padding is inserted before the text, so "ab" with length 5 appends "   ab".
		padEnd(buffer, posBefore + length - s.length(), ' ');
		buffer.append(s);
	}

	/**
	 * Replaces all '.' in the specified buffer to '/'.
	 * 
	 * @param buffer
	 *            The buffer to modify.
	 * @param oldChar
	 *            Not used.
	 * @param newChar
	 *            Not used.
	 */
	public static void replaceDotsWithSlashes(final /* NotNull */ StringBuffer buffer, final char oldChar, final char newChar) {
		for (int i = 0; i < buffer.length(); i++) {
			if (buffer.charAt(i) == '.')
				buffer.setCharAt(i, '/');
		}
	}

	public static String replaceLimited(/* NotNull */ final String src, /* NotNull */ final String oldStr, /* NotNull */ final String newStr, int searchNextIndexIncr) {
		Log2.check(oldStr.length() > 0, "");
		// searchNextIndexIncr must lie between 1 - oldStr.length() and newStr.length(). A small
		// value lets the next search overlap the text just inserted.
		Log2.check(Gate.inRange(-oldStr.length() + 1, searchNextIndexIncr, newStr.length()), "");
		// The replacement count is capped at (n + 1) * n / 4, where n is the source length. For
		// example, a 10-character source allows 27 replacements. A negative increment can re-match
		// inserted text indefinitely, and this cap stops that.
		final int limit = (src.length() + 1) * src.length() / 4;
		int count = limit;
		final StringBuilder ret = new StringBuilder(src);
		int newMatch;
		int start = 0;

		while ((newMatch = ret.indexOf(oldStr, start)) >= 0) {
			ret.delete(newMatch, newMatch + oldStr.length());
			ret.insert(newMatch, newStr);
			start = Math.max(0, newMatch + searchNextIndexIncr);
			if (--count < 0)
				throw new IllegalStateException("Too much iterations ('" + src + "', '" + oldStr + "', '" + newStr + "', " + searchNextIndexIncr + ")");
		}
		return ret.toString();
	}

	public static boolean containsChar(/* NotNull */ final String str, final char search) {
		return str.indexOf(search) >= 0;
	}

	public static boolean containsChar(/* NotNull */ final StringBuilder str, final char search) {
		int index = str.length();
		while (index-- > 0) {
			if (str.charAt(index) == search)
				return true;
		}
		return false;
	}

	public static boolean contains(/* NotNull */ final String str, final /* NotNull */ String search) {
		return str.indexOf(search) >= 0;
	}

	/**
	 * Always formats two hex digits; digits is not used.
	 */
	public static String toHex(long value, int digits) {
		StringBuilder ret = new StringBuilder(2);
		appendHex(value, 2, ret);
		return ret.toString();
	}

	public static void appendHex(long value, int digits, final /* NotNull */ StringBuilder buffer) {
		appendHexDigits(value, digits, true, buffer);
	}

	private static void appendHexDigits(long value, int digits, boolean positive, /* NotNull */ final StringBuilder buffer) {
		String digitsStr = "0123456789ABCDEF";
		int pos = buffer.length();

		// Each nibble is inserted at the same position, so the lowest nibble ends up last. For
		// example, 0x1F with 2 digits gives "1F". Bits above the requested digits are dropped.
		for (int i = 0; i < digits; i++) {
			int ordinal = (int) (value & 0x0F);
			char d = digitsStr.charAt(ordinal);

			value >>= 4;
			buffer.insert(pos, d);
		}
	}

	public static /* NotNull */ String takeAndClear(/* NotNull */ final StringBuilder buffer) {
		String ret = buffer.toString();
		buffer.setLength(0);
		return ret;
	}

	public static String abbreviateMiddle(/* NotNull */ final String str, int length) {
		Log2.check(length >= 5, "");
		final int origLength = str.length();
		if (origLength <= length)
			return str;
		// For example, length 9 keeps 3 leading characters, then "...", then the last 3, for 9
		// characters in total.
		int front = length / 2 - 1;
		String ret = str.substring(0, /* skip */front) + "..." + str.substring(origLength - (/* maxLen */length - /* cut */front - 3));
		return ret;
	}

	public static void appendList(final /* NotNull */ Collection list, final /* NotNull */ StringBuilder buf) {
		appendJoined(list, buf, new StringConverter());
	}

	private static void appendJoined(final /* NotNull */ Collection list, final /* NotNull */ StringBuilder buf, final /* NotNull */ Converter con) {
		int size = list.size();
		int index = 0;
		int sizeMinus1 = size - 1;

		for (Iterator iter = list.iterator(); iter.hasNext(); index++) {
			Object obj = iter.next();
			if (index > 0) {
				// The last element is joined with " and " and the others with ", ", so [a, b, c]
				// gives "a, b and c".
				if (index == sizeMinus1)
					buf.append(" and ");
				else
					buf.append(", ");
			}
			String str = con.convert(obj);

			buf.append(str);
		}
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static /* NotNull */ String urlEncode(final /* NotNull */ String value) {
		final byte[] bytes;
		try {
			bytes = value.getBytes("UTF-8");
		}
		catch (final UnsupportedEncodingException e) {
			throw new SyncException(e);
		}

		final StringBuilder ret = new StringBuilder(bytes.length * 3);
		for (final byte b : bytes) {
			// ASCII letters, digits and selected punctuation such as '&', '/', ':' and '=' are
			// left as they are. Every other UTF-8 byte becomes %XX in uppercase hex, including
			// bytes of 0x80 and above, which are negative as Java bytes.
			if (b > 32 && b < 127 && (
				b >= '&' && b <= ':'
				|| b == '!' || b == '$'
				|| b >= '@' && b <= 'Z' || b >= 'a' && b <= 'z'
				|| b == '=' || b == '_' || b == '~')) {
				ret.append((char) b);
			}
			else {
				ret.append('%');
				appendHex(b, 2, ret);
			}
		}
		return ret.toString();
	}
}
