/*
 * Presents a sequence pair with the elements dropped by the discard policy left out, so the diff
 * runs on fewer elements. The constructor builds one UnmatchedIndexer per side, filters each side
 * against the other and caches the kept ids. isMatch compares those ids, and mapLeft and mapRight
 * translate filtered indices back to positions in the base pair.
 */
package nortania;

/**
 * View of a sequence pair without the elements that the discard policy removes.
 */
public class ChangeMatcher implements Sequence, IndexMapping
{
    private SequencePair base;
    private Task limiter;
    private UnmatchedIndexer forwardIndex;
    private UnmatchedIndexer backwardIndex;
    private int[] forwardIds;
    private int[] backwardIds;
    private int forwardCount;
    private int backwardCount;

    public ChangeMatcher(SequencePair base, DiscardPolicy policy, Task limiter)
    {
        super();
        this.base = base;
        this.limiter = limiter;

        forwardIndex = new LeftSequence(this.base);
        backwardIndex = new RightSequence(this.base);

        // Each side is filtered against how often its ids occur on the other side; with
        // DiscardPolicy(true) an id absent on the other side is dropped. Example: A ids [0,1,2]
        // and B ids [1,2,3] leave A with ids [1,2] at base indices 1 and 2, so mapLeft(0) returns
        // 1.
        forwardIndex.computeUnmatched(backwardIndex, policy);
        backwardIndex.computeUnmatched(forwardIndex, policy);

        // The id arrays are as long as the base sides, but only the first forwardCount and
        // backwardCount entries are filled, so getLengthA and getLengthB bound the indices valid
        // for isMatch.
        forwardIds = forwardIndex.getUnmatchedIds();
        forwardCount = forwardIndex.getUnmatchedCount();
        backwardIds = backwardIndex.getUnmatchedIds();
        backwardCount = backwardIndex.getUnmatchedCount();
    }

    /** implements Sequence */
    public final int getLengthA()
    {
        return forwardCount;
    }

    /** implements Sequence */
    public final int getLengthB()
    {
        return backwardCount;
    }

    /** implements Sequence */
    public final boolean isMatch(int i, int j) throws AbortException
    {
        limiter.run2();
        return forwardIds[i] == backwardIds[j] ? true : false;
    }

    /** implements IndexMapping */
    public final int mapLeft(int i)
    {
        return forwardIndex.getUnmatchedIndex(i);
    }

    /** implements IndexMapping */
    public final int mapRight(int j)
    {
        return backwardIndex.getUnmatchedIndex(j);
    }

    /** implements IndexMapping */
    public final int leftLength()
    {
        return base.getLengthA();
    }

    /** implements IndexMapping */
    public final int rightLength()
    {
        return base.getLengthB();
    }

    public ChangeMatcher()
    {
        super();
    }
}
