package nortania;

/**
 * Base for the identifier splitters: besides the letters, the given characters (for example
 * "$_") also count as letters.
 */
public abstract class PatternSplitter extends WordSplitter
{
	private final String letterChars;

	protected PatternSplitter(final String letterChars)
	{
		this.letterChars = letterChars;
	}

	protected final boolean isLetter(final char c)
	{
		// Example: with "$_", the characters 'a', '$' and '_' count as letters, and '-' does not.
		return Character.isLetter(c) || letterChars.indexOf(c) >= 0;
	}
}
