/*
 * Joins letters and digits into tokens, but a character after a digit that began a new token
 * starts another one, so "1a" gives "1" and "a".
 */
package nortania;

public final class DigitSplitter extends PatternSplitter
{
	public DigitSplitter(final String text)
    {
		super(text);
    }

	protected final boolean continuesToken(final char cNew, final char cPrev, final boolean achtung)
	{
		if(!isLetter(cNew) && !Character.isDigit(cNew)) return false;
		if(!isLetter(cPrev) && !Character.isDigit(cPrev)) return false;
		if(!achtung && !isLetter(cPrev)) return false;
		return true;
	}
}
