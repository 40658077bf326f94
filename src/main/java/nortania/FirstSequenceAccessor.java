package nortania;

/** Allows delegation of access to underlying A sequence. */
public final class FirstSequenceAccessor implements SequenceAccessor
{
    /** Return the element count of the given sequence. */
    public final int count(IndexedSequence seq)
    {
        // Chooses side A for SymbolTable.encode.
        return seq.getLengthA();
    }

    /** @see IndexedSequence#getFirst(int) */
    public final Object element(IndexedSequence seq, int index) throws DiffException
    {
        return seq.getFirst(index);
    }
}
