/*
 * Holds a split's tokens and their start offsets as the arrays it is given, without copying them.
 */
package nortania;

public final class SplitResult
{
	private final String[] tokens;
	private final int[] offsets;

	public SplitResult(final String[] tokens, final int[] offsets)
	{
		this.tokens = tokens;
		this.offsets = offsets;
	}

	public final String[] getTokens()
	{
		return tokens;
	}

	public final int[] getOffsets()
	{
		return offsets;
	}
}
