/*
 * Backs each allocated chunk with its own char array, kept in a list where the list position is
 * the chunk index.
 */
package nortania;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each chunk as a separate character array in memory.
 */
public final class ArrayCharStore implements CharStore
{
    public ArrayCharStore()
    {

    }

    public final void allocate(final int index, final int length)
    {
        // Indexes must arrive in order 0, 1, 2, so each new array lands at its own index.
        Log2.check(index == chunks.size());
        final char[] chunk = new char[length];
        chunks.add(chunk);
    }

    public final char[] getChunk(final int index)
    {
        return (char[]) chunks.get(index);
    }

    private final List chunks = new ArrayList();
}
