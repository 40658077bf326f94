package nortania;

/**
 * Decides whether two strings are similar by diffing their word tokens.
 */
public final class TextSimilarity implements MatchConsumer, SimilarityPredicate
{
	/**
	 * Required score for each average token count, in tenths of matched cost per token: 1 below 5
	 * tokens, then 5, 6 and 7, and 8 from 30 upward. Averages of 100 or more use the last entry.
	 */
	private static final int[] thresholds = new int[100];
	static
	{
		int i = 0;
		for(; i < 5; i++)
			thresholds[i] = 1;
		for(; i < 10; i++)
			thresholds[i] = 5;
		for(; i < 20; i++)
			thresholds[i] = 6;
		for(; i < 30; i++)
			thresholds[i] = 7;
		for(; i < 100; i++)
			thresholds[i] = 8;
	}

	private static final WhitespaceFilter defaultOptions = new WhitespaceFilter(true, true, true);

	private final StringArraySequences aligner;
	private final WordSplitter tokenizer;
	private long cost;

	public TextSimilarity(final WordSplitter tokenizer)
	{
		if(tokenizer == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		aligner = new StringArraySequences();
		this.tokenizer = tokenizer;
	}

	/**
	 * Adds the block's length times its integer base-3 logarithm, taking at least 1. A 9-token
	 * block adds 9 × 2 = 18, and a 1- or 2-token block adds just its length.
	 */
	public final void markMatched(final int rgTs1LimL, final int rgTs1Lim, final int rgTs2LimL, final int rgTs2Lim)
	{
		Log2.check(rgTs1Lim - rgTs1LimL == rgTs2Lim - rgTs2LimL);
		final int nRemLns = rgTs1Lim - rgTs1LimL + 1;
		final int base = 3;
		int log = -1;
		for(int n = nRemLns; n > 0; n /= base)  // Integer base-3 logarithm of the block length
			log++;
		cost += nRemLns * Math.max(log, 1);
	}

	public final boolean isSimilar(final String text1, final String text2, final Task task) throws DiffException
	{
		final String[] strings1 = tokenizer.split(defaultOptions.normalize(text1.trim())).getTokens();
		final String[] strings2 = tokenizer.split(defaultOptions.normalize(text2.trim())).getTokens();

		aligner.setSequences(strings1, strings2, task);
		// cost is reset just before the diff because this instance is passed as the DiffDriver's
		// consumer and collects the cost through markMatched.
		cost = 0;
		(new DiffDriver(aligner, this, Integer.MAX_VALUE)).computeDiff();

		final int klan = (strings1.length + strings2.length) / 2;
		// Two strings are similar when the cost per average token reaches threshold/10. For
		// example, 4 and 6 tokens average 5, whose threshold of 5 requires cost * 10 >= 25, so
		// cost must be at least 3.
		return cost * 10 >= Math.max(klan, 1) * thresholds[Math.min(klan, thresholds.length - 1)];
	}
}
