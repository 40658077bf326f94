package nortania;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the most recently used chunks in memory and the others in a file, two bytes per char.
 * Chunks are changed in place through the arrays that getChunk returns, so a chunk is written
 * back to the file when it leaves memory.
 */
public final class CharCache implements CharStore
{
    public CharCache(final File file)
    {
        this.file = file;
    }

    public final synchronized void allocate(final int index, final int length)
    {
        // Chunks must be allocated in index order without gaps, as in ArrayCharStore.
        Log2.check(index == lengths.size());
        // A chunk's place in the file is fixed when it is allocated. For example, chunks of 8192
        // and 100 chars get offsets 0 and 16384, and the file length becomes 16584.
        offsets.add(new Long(fileLength));
        lengths.add(new Integer(length));
        fileLength += 2L * length;
        // A new chunk lives only in memory; its bytes reach the file only when it is evicted.
        cache(index, new char[length]);
    }

    public final synchronized char[] getChunk(final int index)
    {
        final Integer key = new Integer(index);
        char[] chunk = (char[]) chunks.get(key);
        if (chunk == null)
        {
            chunk = read(index);
            // Caching the chunk that was read may evict another one, which is written back before
            // this returns.
            cache(index, chunk);
        }
        return chunk;
    }

    /**
     * Deletes the file if it was never opened, as all chunks are then in memory. An opened file
     * stays open, with the chunks in memory, so the text stays readable while a model that uses
     * this cache is still shown; TempFileRegistry closes and deletes the file at exit.
     */
    public final synchronized void dispose()
    {
        if (access == null)
        {
            file.delete();
        }
    }

    private void cache(final int index, final char[] chunk)
    {
        chunks.put(new Integer(index), chunk);
        // At most MAX_CACHED chunks stay in memory. The put above made this chunk the most recent,
        // so it is never the one evicted.
        if (chunks.size() > MAX_CACHED)
        {
            // The map is in access order, so the first entry is the least recently used chunk.
            final Iterator iterator = chunks.entrySet().iterator();
            final Map.Entry eldest = (Map.Entry) iterator.next();
            iterator.remove();
            // Changes made through an array after its chunk has left memory do not reach the file;
            // getChunk then returns a new array read from the file.
            write(((Integer) eldest.getKey()).intValue(), (char[]) eldest.getValue());
        }
    }

    private char[] read(final int index)
    {
        final char[] chunk = new char[((Integer) lengths.get(index)).intValue()];
        try
        {
            final byte[] bytes = new byte[chunk.length * 2];
            final RandomAccessFile in = open();
            in.seek(((Long) offsets.get(index)).longValue());
            in.readFully(bytes);
            for (int i = 0; i < chunk.length; i++)
            {
                // High byte first, as write stores it; for example, bytes 0x12 and 0x34 give char
                // 0x1234.
                chunk[i] = (char) (((bytes[2 * i] & 0xFF) << 8) | (bytes[2 * i + 1] & 0xFF));
            }
            return chunk;
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    private void write(final int index, final char[] chunk)
    {
        final byte[] bytes = new byte[chunk.length * 2];
        for (int i = 0; i < chunk.length; i++)
        {
            // The shift keeps the high byte, and the cast to byte keeps the low one.
            bytes[2 * i] = (byte) (chunk[i] >> 8);
            bytes[2 * i + 1] = (byte) chunk[i];
        }
        try
        {
            final RandomAccessFile out = open();
            out.seek(((Long) offsets.get(index)).longValue());
            out.write(bytes);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    private RandomAccessFile open() throws IOException
    {
        if (access == null)
        {
            // Opened on the first read or write only, so a cache whose chunks never left memory
            // creates no file.
            access = TempFileRegistry.openTracked(file, "rw");
        }
        return access;
    }

    /** Chunks are 8192 chars mostly, so this keeps about 512 KB in memory. */
    private static final int MAX_CACHED = 32;

    private final File file;

    private final List offsets = new ArrayList();

    private final List lengths = new ArrayList();

    /**
     * In access order (true), get moves a chunk to the end, so the first entry is the least
     * recently used. The capacity leaves room for the one extra entry that exists before eviction.
     */
    private final Map chunks = new LinkedHashMap(MAX_CACHED + 1, 0.75f, true);

    private long fileLength;

    private RandomAccessFile access;
}
