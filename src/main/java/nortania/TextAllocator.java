package nortania;

import java.util.ArrayList;
import java.util.List;

/** A list of chunks that allocates more memory as needed. */
public final class TextAllocator
{
    public TextAllocator(final CharStore source)
    {
        store = source;
        chunks = new ArrayList();
        // Chunk 0 exists from the start, so append can always read the last chunk.
        chunks.add(new CharChunk(source, CHUNK_SIZE, 0));
    }

    /** The slice of characters is copied to one of the chunks. */
    public final TextSlice append(final char[] text)
    {
        CharChunk chunk =
                (CharChunk) chunks.get(chunks.size() - 1);

        // A text that does not fit starts a new chunk, and the space left in the old chunk is
        // never used.
        if (chunk.remaining() < text.length)
        {
            // A text longer than CHUNK_SIZE gets its own chunk of exactly that size; for example,
            // 10000 chars give a chunk of 10000.
            chunk = new CharChunk(store,
                    Math.max(text.length, CHUNK_SIZE), chunks.size());
            chunks.add(chunk);
        }

        return chunk.write(text);
    }

    private final CharStore store;

    private final List chunks;

    private static final int CHUNK_SIZE = 8192;
}
