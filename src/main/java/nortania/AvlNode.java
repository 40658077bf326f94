package nortania;

import java.util.List;

/**
 * A node of a height-balanced (AVL) binary tree. The nodes themselves are linked and moved, so
 * their order is kept by position only; searches are guided by a {@link NodeComparator2}.
 * Whenever the links of a node change, {@link #onStructureChanged()} is called on it.
 */
abstract class AvlNode
{
    protected AvlNode()
    {
        // empty
    }

    /** Called after the parent or a child of this node has changed. */
    protected abstract void onStructureChanged();

    /** A short text for this node, used by {@link #appendText}. */
    protected abstract String describe();

    public final AvlNode getParent()
    {
        return parent;
    }

    public final AvlNode getLeft()
    {
        return left;
    }

    public final AvlNode getRight()
    {
        return right;
    }

    /**
     * Finds a node for which the comparator gives 0. With a null direction any such node is
     * returned, with Boolean.FALSE the first one and with Boolean.TRUE the last one.
     */
    public final AvlNode find(final NodeComparator2 comparator, final Boolean direction)
    {
        AvlNode node = this;
        AvlNode found = null;
        while (node != null)
        {
            final int c = comparator.compare(node);
            if (c < 0)
            {
                node = node.left;
            }
            else if (c > 0)
            {
                node = node.right;
            }
            else
            {
                if (direction == null) return node;
                // Remember the match and keep going toward the first or last equal node.
                found = node;
                node = direction.booleanValue() ? node.right : node.left;
            }
        }
        return found;
    }

    /**
     * Inserts the node into the tree of which this node is the root, before the first node that
     * the comparator does not place it after.
     *
     * @return the new root
     */
    public final AvlNode insert(final AvlNode node, final NodeComparator2 comparator)
    {
        final AvlNode root = insertInto(node, comparator);
        // The returned root may be a rotated child whose parent link still points at its old
        // parent, so the link is cleared here.
        root.setParent(null);
        return root;
    }

    /**
     * Removes the node for which the comparator gives 0 from the tree of which this node is the
     * root, and puts it into the holder.
     *
     * @return the new root, null when the tree is empty now
     */
    public final AvlNode remove(final NodeComparator2 comparator, final ResultHolder removed)
    {
        final AvlNode root = removeFrom(comparator, removed);
        // Same reason as in insert; an empty tree has no root to clear.
        if (root != null) root.setParent(null);
        return root;
    }

    /** Adds the nodes of this subtree to the list, in order. */
    public final void collectNodes(final List nodes)
    {
        if (left != null) left.collectNodes(nodes);
        nodes.add(this);
        if (right != null) right.collectNodes(nodes);
    }

    /**
     * Draws this node centred between the columns from and to of the given row of lines (a list
     * of StringBuffers, extended as needed); with children set, the subtrees are drawn in the
     * rows below, the left one in the left half and the right one in the right half.
     */
    public final void appendText(final List lines, final int row, final int from, final int to,
            final boolean children)
    {
        while (lines.size() <= row)
        {
            lines.add(new StringBuffer());
        }
        final StringBuffer line = (StringBuffer) lines.get(row);
        final String text = describe();
        final int middle = (from + to) / 2;
        // Never starts before text already on the row, so a wide sibling pushes this text right
        // rather than being overwritten. For from 0, to 20 and "abc", middle is 10 and start is 9.
        final int start = Math.max(line.length(), middle - text.length() / 2);
        while (line.length() < start)
        {
            line.append(' ');
        }
        line.append(text);

        if (children)
        {
            if (left != null) left.appendText(lines, row + 1, from, middle, true);
            if (right != null) right.appendText(lines, row + 1, middle, to, true);
        }
    }

    private AvlNode insertInto(final AvlNode node, final NodeComparator2 comparator)
    {
        // Only a strictly positive result goes right, so a node equal to existing ones is placed
        // on their left, before them.
        if (comparator.compare(this) > 0)
        {
            setRight(right == null ? node : right.insertInto(node, comparator));
        }
        else
        {
            setLeft(left == null ? node : left.insertInto(node, comparator));
        }
        return balance();
    }

    private AvlNode removeFrom(final NodeComparator2 comparator, final ResultHolder removed)
    {
        final int c = comparator.compare(this);
        if (c < 0)
        {
            // Not found: the subtree is returned unchanged.
            if (left == null) return this;
            setLeft(left.removeFrom(comparator, removed));
            return balance();
        }
        if (c > 0)
        {
            if (right == null) return this;
            setRight(right.removeFrom(comparator, removed));
            return balance();
        }

        removed.set(this);
        final AvlNode replacement;
        if (left == null)
        {
            replacement = right;
        }
        else if (right == null)
        {
            replacement = left;
        }
        else
        {
            // the next node in order takes the place of this one
            final ResultHolder next = new ResultHolder();
            // The successor is the first node of the right subtree; it is unlinked there, and rest
            // is what remains of that subtree.
            final AvlNode rest = right.removeFirst(next);
            replacement = (AvlNode) next.get();
            replacement.setLeft(left);
            replacement.setRight(rest);
        }

        // The fields are cleared directly, so the removed node is notified by hand; height 1 lets
        // it be inserted again as a leaf.
        left = null;
        right = null;
        parent = null;
        height = 1;
        onStructureChanged();

        // balance also recomputes the replacement's height, which is stale after it took the new
        // children.
        return replacement == null ? null : replacement.balance();
    }

    /** Removes the first node of this subtree and puts it into the holder. */
    private AvlNode removeFirst(final ResultHolder first)
    {
        if (left == null)
        {
            first.set(this);
            final AvlNode rest = right;
            // The right child moves up in place of this node; its parent link is cleared so the
            // caller's setLeft can attach it.
            right = null;
            if (rest != null) rest.setParent(null);
            return rest;
        }
        setLeft(left.removeFirst(first));
        return balance();
    }

    /** Restores the balance of this subtree after one of its children changed. */
    private AvlNode balance()
    {
        // Balanced means the child heights differ by at most 1; for heights 3 and 1 the difference
        // 2 triggers a rotation.
        final int difference = heightOf(left) - heightOf(right);
        if (difference > 1)
        {
            // The left child leans right, so it is rotated first, turning the double case into a
            // single right rotation.
            if (heightOf(left.left) < heightOf(left.right))
            {
                setLeft(left.rotateLeft());
            }
            return rotateRight();
        }
        if (difference < -1)
        {
            if (heightOf(right.right) < heightOf(right.left))
            {
                setRight(right.rotateRight());
            }
            return rotateLeft();
        }
        updateHeight();
        return this;
    }

    private AvlNode rotateLeft()
    {
        final AvlNode top = right;
        setRight(top.left);
        top.setLeft(this);
        // This node is now below top, so its height must be updated before top's.
        updateHeight();
        top.updateHeight();
        return top;
    }

    private AvlNode rotateRight()
    {
        final AvlNode top = left;
        setLeft(top.right);
        top.setRight(this);
        updateHeight();
        top.updateHeight();
        return top;
    }

    private void setLeft(final AvlNode node)
    {
        left = node;
        if (node != null) node.setParent(this);
        onStructureChanged();
    }

    private void setRight(final AvlNode node)
    {
        right = node;
        if (node != null) node.setParent(this);
        onStructureChanged();
    }

    private void setParent(final AvlNode node)
    {
        parent = node;
        onStructureChanged();
    }

    private void updateHeight()
    {
        height = Math.max(heightOf(left), heightOf(right)) + 1;
    }

    private static int heightOf(final AvlNode node)
    {
        // An empty subtree has height 0 and a leaf has height 1.
        return node == null ? 0 : node.height;
    }

    private AvlNode parent;

    private AvlNode left;

    private AvlNode right;

    /** The height of this subtree; a single node has height 1. */
    private int height = 1;
}
