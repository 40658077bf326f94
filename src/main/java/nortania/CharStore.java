package nortania;

/** Storage for the character chunks of a TextAllocator. */
public interface CharStore
{
    /** @param length in chars, not bytes */
    void allocate(final int index, final int length);

    /** The size of each char chunk is always given by allocate() before. */
    char[] getChunk(final int index);
}
