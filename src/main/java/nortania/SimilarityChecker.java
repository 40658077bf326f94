/*
 * Decides whether two strings are near-duplicates by running a character diff and counting how
 * many characters each side matched.
 */
package nortania;

public final class SimilarityChecker implements MatchConsumer, SimilarityPredicate
{
	private final TextSequences comparison = new TextSequences();
	private int matchedFirst;
	private int matchedSecond;

	public final void markMatched( int start1, int end1, int start2, int end2 )
	{
		matchedFirst += end1 - start1 + 1;
		matchedSecond += end2 - start2 + 1;
	}

	public final boolean isSimilar( String a, String b, Task context ) throws DiffException
	{
		comparison.setSequences( a, b, context );
		// The counters live on the instance and are reset on each call, so calls must not overlap.
		// Matching 8 of 10 and 9 of 10 characters gives 1.7, which passes.
		matchedFirst = matchedSecond = 0;
		(new DiffDriver( comparison, this, Integer.MAX_VALUE )).computeDiff();
		// similar when the matched characters cover on average at least 80% of both strings
		return (double) matchedFirst / a.length() +
			   (double) matchedSecond / b.length() >= 1.6;
	}
}
