package nortania;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Alternative to <code>FileLineSequence</code> that uses memory-based storage. */
final class MemoryLineSequence implements LineSource
{
    /** Reads all lines of the stream into memory. */
    public static MemoryLineSequence readLines(InputStream in, byte[] lineDelimiter) throws IOException
    {
        // Unlike FileLineSequence, the caller's delimiter is honoured here.
        MemoryLineSequence result = new MemoryLineSequence();
        LineSplitter splitter = new LineSplitter(lineDelimiter);
        splitter.split(in, result);
        return result;
    }

    private final List lines = new ArrayList();

    public MemoryLineSequence()
    {
        super();
    }

    /** implements LineSource */
    public final void add(LineRecord line)
    {
        lines.add(line);
    }

    /** implements LineSource */
    public final int size()
    {
        return lines.size();
    }

    /** implements LineSource */
    public final int getLength(int line)
    {
        // 0 means unknown, so a full comparison is always done.
        return 0;
    }

    /** implements LineSource */
    public final LineRecord get(int i)
    {
        return (LineRecord) lines.get(i);
    }

    /** implements LineSource */
    public final void close()
    {
        // no-op for Memory Sequence
    }
}
