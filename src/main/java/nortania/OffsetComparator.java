package nortania;

/**
 * Finds a node by its index in the tree.
 */
final class OffsetComparator implements NodeComparator2
{
    public final void setTarget(final int position)
    {
        this.target = position;
    }

    /**
     * Compares the target index with the node's absolute index; for example, target 3 against a
     * node at 5 goes left.
     */
    public final int compare(final AvlNode leaf)
    {
        final TreeNode2 line = (TreeNode2) leaf;
        final int right = line.getRightHeight();
        if (target < right) return -1;
        if (target > right) return 1;
        else return 0;
    }

    /** The index that is looked for. */
    private int target;
}
