/*
 * Matches the node whose character range contains a fixed offset, by comparing the offset with the
 * node's absolute start and length.
 */
package nortania;

/**
 *  Finds a line which contains this offset.
 */
final class PositionComparator implements NodeComparator2
{
    public PositionComparator(final int position)
    {
        this.position = position;
    }

    public final int compare(final AvlNode leaf)
    {
        final TreeNode2 line = (TreeNode2) leaf;
        final int start = line.rebalance();
        final int length = line.getLeftHeight();

        if (position < start) return -1;
        // A line starting at 10 with length 4 matches offsets 10 to 13; offset 14 goes right.
        if (position >= start + length) return 1;
        else return 0;
    }

    private final int position;
}
