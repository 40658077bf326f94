package nortania;

/**
 * A subset of text inside a large buffer shared with other slices.
 */
public final class TextSlice
{
    /**
     * The offset and length are in chars inside the chunk's array, which other slices share.
     */
    public TextSlice(final CharChunk chunk, final int length, final int offset)
    {
        this.chunk = chunk;
        this.length = length;
        this.offset = offset;
    }

    public final int getLength()
    {
        return length;
    }

    public final String toText()
    {
        // Makes a new String on every call; for example, offset 10 and length 4 copy chars 10 to
        // 13.
        return new String(chunk.getArray() , offset , length);
    }

    private final CharChunk chunk;

    private final int length;

    private final int offset;
}
