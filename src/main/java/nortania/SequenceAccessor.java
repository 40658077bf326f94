package nortania;

/** Allows delegation of access to one underlying sequence. */
public interface SequenceAccessor
{
    /** The element count of the given sequence. */
    public int count(IndexedSequence seq);

    /** The element at the given index of the given sequence. */
    public Object element(IndexedSequence seq, int index) throws DiffException;
}
