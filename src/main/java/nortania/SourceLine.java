package nortania;

/**
 * A single line in a text source.
 */
public final class SourceLine implements Identifiable
{
    private final TextSlice text;

    private int lineNumber;

    public SourceLine(final String line, final TextAllocator allocator)
    {
        // Each line must carry its own trailing newline, because the stored slice is returned as
        // is.
        Log2.check(line.endsWith("\n"));
        text = allocator.append(line.toCharArray());
    }

    /** Returns the line number in the file. */
    public final int getLineNumber()
    {
        return lineNumber;
    }

    /**
     * Only stores the number; this class does not keep it in step with the line's real position.
     */
    public final void setIndex(final int lineNumber)
    {
        this.lineNumber = lineNumber;
    }

    public final String getText()
    {
        return text.toText();
    }

    public final String getString()
    {
        return text.toText();
    }
}
