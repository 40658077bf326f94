package nortania;

/**
 * Splits a string into runs of letters and digits; every other character forms a token of its own.
 */
public final class AlphaNumSplitter extends WordSplitter
{
	protected final boolean continuesToken(final char cNew, final char cPrev, final boolean achtung)
	{
		// Both characters must be letters or digits; any other character always starts a new
		// token.
		if(!Character.isLetter(cPrev) && !Character.isDigit(cPrev))
			return false;
		if(!Character.isLetter(cNew) && !Character.isDigit(cNew))
			return false;
            return true;
        }
}
