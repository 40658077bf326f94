package nortania;

/**
 * An immutable class that describes a position inside a single text line
 * together with the root that contains the line.
 */
public final class LineSpan
{
    /**
     * @param root the collection that contains the line.
     * @param fraction the relative position inside the line, from 0 to 1.
     * @param line the text line in which the selected character is hit.
     */
    public LineSpan(final NodeRange root, final double fraction,
            final TextLine line, final int start, final int end)
    {
        // The fraction must lie in the closed range 0 to 1; for example, 0.5 means halfway through
        // the line.
        Log2.check(Gate.inRange(0.0, fraction, 1.0));
        // Only the root is checked for null; line may be null.
        Log2.checkNotNull(root);

        // All fields are final, so an instance never changes after construction.
        this.root = root;
        this.line = line;
        this.fraction = fraction;
        this.start = start;
        this.end = end;
    }

    public final NodeRange getRoot()
    {
        return root;
    }

    public final double getFraction()
    {
        return fraction;
    }

    public final TextLine getLine()
    {
        return line;
    }

    public final int getStart()
    {
        return start;
    }
    public final int getEnd()
    {
        return end;
    }

    private final NodeRange root;

    private final double fraction;

    private final TextLine line;

    private final int start;

    private final int end;
}
