package nortania;

/**
 * Collects the elements of one side of a sequence pair that the discard
 * policy keeps, together with their original indices.
 */
public abstract class UnmatchedIndexer
{
    private final SequencePair base;
    private final int[] unmatchedIds;
    private final int[] unmatchedIndices;
    private int unmatchedCount;

    protected abstract int[] computeIds(SequencePair s);

    protected UnmatchedIndexer(SequencePair s)
    {
        super();
        base = s;
        // computeIds runs in the constructor before subclass fields are set, so it must only read
        // its argument.
        unmatchedIds = new int[computeIds(s).length];
        unmatchedIndices = new int[computeIds(s).length];
        unmatchedCount = 0;
    }

    public final int getUnmatchedCount()
    {
        return unmatchedCount;
    }

    public final int[] getUnmatchedIds()
    {
        return unmatchedIds;
    }

    public final int getUnmatchedIndex(int index)
    {
        return unmatchedIndices[index];
    }

    /**
     * Keeps the elements of this side that the policy does not discard, given
     * how often each occurs on the other side y.
     */
    public final void computeUnmatched(UnmatchedIndexer y, DiscardPolicy z)
    {
        LocalizedStrings.checkNotNull(z);

        int[] xs = computeIds(base);
        int[] ys = y.computeIds(base);

        // Count the occurrences of each id on the other side.
        int[] ySize = new int[base.size()];
        for (int i = 0; i < ys.length; i++)
        {
            ySize[ys[i]]++;
        }

        boolean[] stop = new boolean[xs.length];
        for (int i = 0; i < xs.length; i++)
        {
            // Elements for which the policy decides, given the counterpart count, are dropped.
            if (z.isDiscardable(ySize[xs[i]]))
            {
                stop[i] = true;
            }
        }

        for (int i = 0; i < xs.length; i++)
        {
            if (!stop[i])
            {
                unmatchedIds[unmatchedCount] = xs[i];
                unmatchedIndices[unmatchedCount] = i;
                unmatchedCount++;
            }
        }
    }
}
