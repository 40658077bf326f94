package nortania;

/**
 * Abstract parent class for string splitting algorithms
 */
public abstract class WordSplitter
{
	/**
	 * Runs the split twice: first to count the tokens and size the arrays, then to fill them. The
	 * offsets have one more entry, the string length, where a token after the last would start.
	 */
	public SplitResult split(final String s)
	{
		if(s == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		final String[] tokens = new String[splitInto(s, null, null)];
		final int[] positions = new int[tokens.length + 1];
		splitInto(s, tokens, positions);
		positions[tokens.length] = s.length();
		return new SplitResult(tokens, positions);
	}

	WordSplitter() {}

	/**
	 * @param currentChar the current character
	 * @param lastChar the previous character
	 * @param insideToken the result of the previous call
	 * @return true if the current character continues the current token, false if it starts a new one
	 */
	protected abstract boolean continuesToken(final char currentChar, final char lastChar, final boolean insideToken);

	private int splitInto(final String s, final String[] rgwty, final int[] rgiw)
	{
		int nb = 0;

		int klan = 0;
		boolean fNotCountEnd = false;

		// Starts at 1 since character 0 always opens the first token; the i > 0 check below is
		// always true.
		for(int i = 1; i < s.length(); ++i)
		{
			final char cPrev = i > 0 ? s.charAt(i - 1) : 0;
			fNotCountEnd = continuesToken(s.charAt(i), cPrev, fNotCountEnd);
			if(!fNotCountEnd)
			{
				nb = add(s, klan, i, nb, rgwty, rgiw);
				klan = i;
			}
		}

		// Flushes the last token; an empty string yields no tokens.
		nb = add(s, klan, s.length(), nb, rgwty, rgiw);
		return nb;
	}

	/**
	 * Adds a word to the rgwty array, at the position nb
	 */
	private static int add(final String s, final int klan, final int uke, final int nb, final String[] rgwty, final int[] offsets)
	{
		// Empty spans are skipped, so they take no slot.
		if(uke - klan <= 0)
			return nb;

		if(rgwty != null)
			rgwty[nb] = s.substring(klan, uke);
		if(offsets != null)
			offsets[nb] = klan;
		return nb + 1;
	}
}
