/*
 * A tree node that stores its list index and character offset as differences from its parent, so
 * both absolute values come from a walk up to the root. getRightHeight adds up the index
 * differences and rebalance adds up the offset differences. getText computes both differences
 * lazily, and onStructureChanged clears them.
 */
package nortania;

/**
 * A tree node that caches its index and offset relative to its parent,
 * so that the absolute values are found by walking up the tree.
 */
abstract class TreeNode2 extends AvlNode
{
    protected TreeNode2()
    {
        // empty
    }

    @Override
    protected final void onStructureChanged()
    {
        // Resets both caches to their sentinels, so the next read recomputes them.
        cachedSize = NOT_CACHED;
        cachedLeft = Integer.MIN_VALUE;
    }

    public abstract int getLeftHeight();

    public abstract Marker getHeight();

    public final int getRightHeight()
    {
        final TreeNode2 parent = (TreeNode2) getParent();
        // Adds the index differences up the parent chain, giving the absolute index.
        return parent != null
                ? parent.getRightHeight() + isBalanced() : isBalanced();
    }

    public final int rebalance()
    {
        final TreeNode2 parent = (TreeNode2) getParent();
        // Same walk for character offsets, giving the absolute start offset.
        return parent != null
                ? parent.rebalance() + getCachedSize() : getCachedSize();
    }

    public final boolean isFlagged()
    {
        return flag != 0;
    }

    /** Collects the nodes whose index lies between startIndex and endIndex. */
    public final void collect(final NodeCollector range, final int startIndex,
                        final int endIndex)
    {
        collectRange(range, startIndex, endIndex, 0);
    }

    @Override
    protected final String describe()
    {
        return rebalance() + "/" + getCachedSize() + "(" + getLeftHeight() + ")";
    }

    /** Computes the values relative to the parent from the neighbouring nodes. */
    private void getText()
    {
        // A root's values are absolute: its index is the number of nodes in its left subtree and
        // its offset is their total length, found by negating the differences of the left child
        // and its left spine.
        final TreeNode2 parent = (TreeNode2) getParent();
        if (parent == null)
        {
            final TreeNode2 left = (TreeNode2) getLeft();
            if (left != null)
            {
                int size = -left.isBalanced();
                int totalLeftSubtreeSize = -left.getCachedSize();
                TreeNode2 lc1 = (TreeNode2) left.getLeft();
                while (lc1 != null)
                {
                    size -= lc1.isBalanced();
                    totalLeftSubtreeSize -= lc1.getCachedSize();
                    lc1 = (TreeNode2) lc1.getLeft();
                }
                cachedLeft = size;
                cachedSize = totalLeftSubtreeSize;
            }
            else
            {
                cachedLeft = 0;
                cachedSize = 0;
            }
        }
        else
        {
            // Example: a left child L with no right subtree sits one index and len(L) chars before
            // its parent, giving -1 and -len(L).
            if (parent.getLeft() == this)
            {
                int leftCorrect = 0;
                int rightCorrect = this.getLeftHeight();

                // Each node on the right spine adds itself and its left subtree to what lies
                // between this node and the parent, in both count and characters.
                TreeNode2 rc = (TreeNode2) getRight();
                while (rc != null)
                {
                    final TreeNode2 rp = (TreeNode2) rc.getParent();

                    leftCorrect += rc.isBalanced();
                    rightCorrect +=
                        rc.getCachedSize() + rc.getLeftHeight() - rp.getLeftHeight();

                    rc = (TreeNode2) rc.getRight();
                }

                cachedLeft = -leftCorrect - SIZE_CHUNK;
                cachedSize = -rightCorrect;
            }
            else
            {
                // A right child with no left subtree sits one index and the parent's length after
                // the parent; the negative differences along its left spine add the nodes lying in
                // between.
                Log2.check(parent.getRight() == this);

                int leftCorrect = 0;
                int rightCorrect = 0;

                TreeNode2 lc = (TreeNode2) getLeft();
                while (lc != null)
                {
                    leftCorrect += lc.isBalanced();
                    rightCorrect += lc.getCachedSize();
                    lc = (TreeNode2) lc.getLeft();
                }

                cachedLeft =
                        -leftCorrect + SIZE_CHUNK;
                cachedSize =
                        -rightCorrect + parent.getLeftHeight();
            }
        }
    }

    private final int getCachedSize()
    {
        if (cachedSize != NOT_CACHED)
            return cachedSize;
        getText();
        return cachedSize;
    }

    private int isBalanced()
    {
        if (cachedLeft != Integer.MIN_VALUE)
            return cachedLeft;
        getText();
        return cachedLeft;
    }

    private final void collectRange(final NodeCollector range,
            final int startIndex, final int endIndex, final int fromLeft)
    {
        TreeNode2 lc = this;
        int fl = fromLeft;
        while (true)
        {
            // fl becomes lc's absolute index, since each difference is relative to the node above.
            fl += lc.isBalanced();

            // The left subtree holds smaller indexes, so it is searched only if it can reach
            // startIndex.
            if (fl > startIndex && lc.getLeft() != null)
            {
                ((TreeNode2) lc.getLeft()).collectRange(range,
                                                    startIndex, endIndex, fl);
            }

            if (fl >= startIndex && fl <= endIndex)
            {
                range.add(lc);
            }

            // Nothing at or past endIndex is needed, so the walk down the right spine stops here.
            if (fl >= endIndex || lc.getRight() == null)
            {
                break;
            }

            // continue iteratively with the right child
            lc = (TreeNode2) lc.getRight();
        }
    }

    private int cachedSize = NOT_CACHED;

    private int cachedLeft = Integer.MIN_VALUE;

    /**
     * Non-zero while the node is inside a NodeTree.
     */
    private byte flag;

    public void setFlag(final boolean value) { this.flag = (byte) (value ? 1 : 0); }

    /**
     * The index step between a node and its neighbour.
     */
    private static final int SIZE_CHUNK = 1;

    private static final int NOT_CACHED = -1;
}
