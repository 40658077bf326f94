/*
 * Indexes the lines of a random-access source without keeping their bytes in memory. open streams
 * the whole source through a LineSplitter, which calls add once per line to record its byte
 * position, length and a hash in a BlockStore. get later rereads a line's bytes from the source at
 * its recorded position.
 */
package nortania;

import java.io.IOException;
import java.io.InputStream;

/** Alternative to <code>MemoryLineSequence</code> that uses a {@link BlockStore} for storage. */
final class FileLineSequence implements LineSource
{
    /** Open the sequence and index its lines. */
    public static FileLineSequence open(RandomAccessSource source, TempDirectory directory, int blockStoreSize, int blockStoreBlockSize)
        throws IOException
    {
        FileLineSequence result = new FileLineSequence(source, directory, blockStoreSize, blockStoreBlockSize);
        // A null delimiter keeps each line's terminator bytes, so each stored length equals the
        // gap between consecutive positions.
        LineSplitter splitter = new LineSplitter(null);
        InputStream in = source.open(0, source.length());
        splitter.split(in, result);
        in.close();
        return result;
    }

    private final RandomAccessSource source;
    private final BlockStore index;
    private int count;

    private FileLineSequence(RandomAccessSource source, TempDirectory directory, int blockStoreSize, int blockStoreBlockSize)
    {
        super();
        this.source = source;
        index = new BlockStore(directory, blockStoreSize, blockStoreBlockSize);
    }

    /** implements LineSource */
    public final void close() throws IOException
    {
        index.close();
    }

    /** implements LineSource */
    public final void add(LineRecord line) throws IOException
    {
        index.set(count, line.getPosition(), line.getLength(), new String(line.getBytes()).hashCode());
        if (count >= Integer.MAX_VALUE) throw new IOException("Too many lines.");
        count++;
    }

    /** implements LineSource */
    public final int size()
    {
        return count;
    }

    /** implements LineSource */
    public final LineRecord get(int i) throws IOException
    {
        // Each of the two lookups can make the BlockStore load a block from its temp file before
        // the bytes are read from the source.
        long position = index.getPosition(i);
        int length = index.getLength(i);
        byte[] buf = new byte[length];
        source.readInto(buf, position, length);
        return new LineRecord(position, buf);
    }

    /** implements LineSource */
    public final int getLength(int i) throws IOException
    {
        // Answers from the index alone, so SequenceDiff.isMatch can reject lines of different
        // lengths without reading their bytes.
        return index.getLineLength(i);
    }
}
