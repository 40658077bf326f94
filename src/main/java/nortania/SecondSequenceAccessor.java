package nortania;

/** Allows delegation of access to underlying b sequence. */
public final class SecondSequenceAccessor implements SequenceAccessor
{
    /** Return the element count of the given sequence. */
    public final int count(IndexedSequence seq)
    {
        // Chooses side B for SymbolTable.encode.
        return seq.getLengthB();
    }

    /** @see IndexedSequence#getSecond(int) */
    public final Object element(IndexedSequence seq, int index) throws DiffException
    {
        return seq.getSecond(index);
    }
}
