package nortania;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps objects to integer identifiers; needed to quickly compute groups of
 * atoms.
 */
public class SymbolTable
{
    private Map ids;
    private int nextId;

    public SymbolTable(int capacity)
    {
        super();
        // The capacity is sized for the case where every element is distinct.
        ids = new HashMap(capacity);
        nextId = 0;
    }

    /** Number of ids assigned so far. */
    public final int getCount()
    {
        return nextId;
    }

    /**
     * Convert the accessed sequence into an integer sequence, assigning a new
     * id to each element not seen before.
     */
    public final int[] encode(IndexedSequence seq, SequenceAccessor accessor)
        throws DiffException
    {
        int[] result = new int[accessor.count(seq)];
        for (int i = 0; i < result.length; i++)
        {
            Object key = accessor.element(seq, i);

            Integer wrapped = (Integer) ids.get(key);
            if (wrapped == null)
            {
                // Ids are dense and assigned in order of first appearance, starting at 0.
                wrapped = new Integer(nextId++);
                ids.put(key, wrapped);
            }

            result[i] = wrapped.intValue();
        }

        return result;
    }

    public SymbolTable()
    {
        super();
        ids = new HashMap();
        nextId = 0;
    }
}
