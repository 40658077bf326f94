/*
 * Splits text into letter and digit runs at case changes. For "fooBar", 'B' follows lowercase 'o'
 * and fails the uppercase test, so a new token starts and the result is "foo" and "Bar".
 */
package nortania;

public final class CamelCaseSplitter extends PatternSplitter
{
	public CamelCaseSplitter(final String text)
    {
		super(text);
    }

	protected final boolean continuesToken(final char cNew, final char cPrev, final boolean achtung)
	{
		if(!isLetter(cNew) && !Character.isDigit(cNew)) return false;
		if(!isLetter(cPrev) && !Character.isDigit(cPrev)) return false;

		if(Character.isLowerCase(cNew))  // Lowercase letters continue a token after a letter or inside a token
		{
			if(achtung || isLetter(cPrev))
				return true;
			return false;
		}
		else
		{
			if(!achtung)
				return isUpperLetter(cPrev);
			if(isUpperLetter(cPrev) || Character.isDigit(cPrev))
				return true;
			return false;
		}
	}

	private boolean isUpperLetter(final char cPrev)
	{
		return isLetter(cPrev) && !Character.isLowerCase(cPrev);
	}
}
