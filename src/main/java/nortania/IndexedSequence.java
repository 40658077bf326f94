package nortania;

/** Sequence pair with indexed element access. */
public interface IndexedSequence extends Sequence
{
    /** The element from A at the given index. */
    public Object getFirst(int index) throws DiffException;

    /** The element from B at the given index. */
    public Object getSecond(int index) throws DiffException;
}
