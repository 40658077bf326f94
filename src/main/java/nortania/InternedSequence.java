/*
 * Replaces each element of both sides with an integer id from one shared SymbolTable, so equal
 * elements get equal ids across sides and isMatch becomes an int comparison. The left and right id
 * arrays and the number of distinct ids are exposed for UnmatchedIndexer.
 */
package nortania;

/**
 * Sequence pair whose elements are replaced by symbol table ids.
 */
public final class InternedSequence extends SequencePair
{  
    private final SymbolTable symbols;
    private final int[] firstIds;
    private final int[] secondIds;

    public InternedSequence(IndexedSequence seq, Task task) throws DiffException
    {
        super(task);
        symbols = new SymbolTable(seq.getLengthA() + seq.getLengthB());
        firstIds = symbols.encode(seq, new FirstSequenceAccessor());
        secondIds = symbols.encode(seq, new SecondSequenceAccessor());
    }

    /** implements SequencePair */
    public final int getLengthA()
    {
        return firstIds.length;
    }

    /** implements SequencePair */
    public final int getLengthB()
    {
        return secondIds.length;
    }

    /** implements SequencePair */
    public final boolean isMatch(int i, int j) throws AbortException
    {
        ensureOpen();
        return firstIds[i] == secondIds[j] ? true : false;
    }

    // UnmatchedIndexer support
    @Override
    public final int size()
    {
        // Ids run from 0 to size() - 1, and UnmatchedIndexer sizes its occurrence-count array with
        // this value. Example: A [x, y] and B [y, z] give ids [0,1] and [1,2], so size is 3.
        return symbols.getCount();
    }

    // UnmatchedIndexer support
    @Override
    public final int[] getLeftSequence()
    {
        return firstIds;
    }

    // UnmatchedIndexer support
    @Override
    public final int[] getRightSequence()
    {
        return secondIds;
    }
}
