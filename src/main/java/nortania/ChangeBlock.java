package nortania;

/**
 * One block of a 3-way view: inclusive line ranges on the left, right and base side, and which of
 * the two sides changed there against the base. A range with end = start - 1 is empty.
 */
final class ChangeBlock
{
    private final int leftStart;
    private final int leftEnd;
    private final int rightStart;
    private final int rightEnd;
    private final int baseStart;
    private final int baseEnd;
    /**
     * Both flags may be set; nothing ties them to the ranges.
     */
    private final boolean leftChanged;
    private final boolean rightChanged;

    /**
     * The ranges are not checked. A side's line count is end - start + 1; for start 5 and end 4 it
     * is 0.
     */
    public ChangeBlock( int leftStart, int leftEnd, int rightStart, int rightEnd, int baseStart, int baseEnd,
                        boolean leftChanged, boolean rightChanged )
    {
        this.leftStart = leftStart;
        this.leftEnd = leftEnd;
        this.rightStart = rightStart;
        this.rightEnd = rightEnd;
        this.baseStart = baseStart;
        this.baseEnd = baseEnd;
        this.leftChanged = leftChanged;
        this.rightChanged = rightChanged;
    }

    public final int getLeftStart()
    {
        return leftStart;
    }

    public final int getLeftEnd()
    {
        return leftEnd;
    }

    public final int getRightStart()
    {
        return rightStart;
    }

    public final int getRightEnd()
    {
        return rightEnd;
    }

    public final int getBaseStart()
    {
        return baseStart;
    }

    public final int getBaseEnd()
    {
        return baseEnd;
    }

    public final boolean isLeftChanged()
    {
        return leftChanged;
    }

    public final boolean isRightChanged()
    {
        return rightChanged;
    }
}
