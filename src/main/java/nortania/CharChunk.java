/*
 * Reserves one fixed-size array in a CharStore and fills it front to back, returning a TextSlice
 * for each copied run of text.
 */
package nortania;

/**
* A fixed-size character chunk into which slices of text are copied.
*/
final class CharChunk
{
    public CharChunk(final CharStore store, final int size, final int index)
    {
        this.store = store;
        this.capacity = size;
        this.index = index;
        this.used = 0;

        store.allocate(index, size);
    }

    public final char[] getArray()
    {
        return store.getChunk(index);
    }

    public final TextSlice write(final char[] text)
    {
        // Callers check remaining() first; with capacity 8192 and 8190 used, at most two chars
        // fit.
        Log2.check(remaining() >= text.length);

        System.arraycopy(text, 0, store.getChunk(index), used, text.length);

        // The slice starts at the old fill mark, which is read before used moves past the copy.
        final TextSlice block = new TextSlice(this, text.length, used);
        used += text.length;
        return block;
    }

    public final int remaining()
    {
        return capacity - used;
    }

    private final CharStore store;

    private final int capacity;

    private final int index;

    private int used;
}
