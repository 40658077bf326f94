/*
 * Applies comparison options to text: ignoring inline whitespace, trimming line ends and ignoring
 * case. hashChar feeds characters one at a time into a rolling hash. normalize rewrites a whole
 * line, so equalsNormalized can compare two lines as plain strings.
 */
package nortania;

public final class WhitespaceFilter
{
	private final boolean ignoreWhitespace;
	private final boolean trimLineEnds;
	private final boolean ignoreCase;

	public WhitespaceFilter( final boolean ignoreWhitespace, final boolean trimLineEnds,
							 final boolean ignoreCase )
	{
		this.ignoreWhitespace = ignoreWhitespace;
		this.trimLineEnds = trimLineEnds;
		this.ignoreCase = ignoreCase;
	}

	public final boolean isIgnoreWhitespace()
	{
		return ignoreWhitespace;
	}

	public final boolean isIgnoreCase()
	{
		return ignoreCase;
	}

	/**
	 * Skipped whitespace leaves the hash as it was. With ignoreCase, hash 1 and 'A' give
	 * 1*31+97=128.
	 */
	public final int hashChar( final char ch, final int hash )
	{
		if (ignoreWhitespace && isInlineWhitespace(ch))
		{
			return hash;
		}
		final char c = ignoreCase ? Character.toLowerCase( ch ) : ch;
		return hash * 31 + (int) c;
	}

	/**
	 * Drops one trailing newline and collapses each whitespace run into a single space; with
	 * trimLineEnds, runs at either end vanish, so "  a\t b \n" becomes "a b" with trimming and " a
	 * b " without. trimLineEnds has no effect unless ignoreWhitespace is set, in which case the
	 * text, trailing newline included, is only case-folded.
	 */
	public final String normalize( final String s )
	{
		String t = s;
		if (ignoreWhitespace)
		{
			final boolean trim = trimLineEnds;
			String text = s;
			int length = text.length();
			int i = length;
			if (length > 0 && text.charAt( length - 1 ) == '\n')
			{
				--i;
			}
			StringBuilder b = new StringBuilder( length );
			// runs of inline whitespace collapse into a single space
			boolean pendingSpace = false;
			for (int j = 0; j < i; ++j)
			{
				char ch = text.charAt( j );
				if (isInlineWhitespace(ch))
				{
					pendingSpace = true;
					continue;
				}
				if (pendingSpace)
				{
					if (!trim || b.length() > 0)
					{
						b.append( ' ' );
					}
					pendingSpace = false;
				}
				b.append( ch );
			}
			if (pendingSpace && !trim)
			{
				b.append( ' ' );
			}
			t = b.toString();
		}
		if (ignoreCase)
		{
			t = t.toLowerCase();
		}
		return t;
	}

	public final boolean equalsNormalized( final String a, final String b )
	{
		return normalize( a ).equals( normalize( b ) );
	}

	/**
	 * Newline is excluded, so line breaks are kept by normalize and still counted by hashChar.
	 */
	private static boolean isInlineWhitespace( final char ch )
	{
		return ch != '\n' && Character.isWhitespace( ch );
	}
}
