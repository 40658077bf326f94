/*
 * Keeps TreeNode2 nodes in list order inside a tree, where each node's index and character offset
 * are derived from its position. Lookups walk the tree with a comparator: OffsetComparator by
 * index, PositionComparator by character offset, KeyComparator by marker. insert and remove return
 * the new top node, which replaces root, and set or clear the node's flag, which marks tree
 * membership. The shared offsetComparator is re-targeted on every call, so calls on one tree must
 * not overlap.
 */
package nortania;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A tree containing width information inside each node,
 * so that both linear and index-based positioning can be done in log N time.
 * The nodes are moved to maintain the same left-to-right order as in the
 * linear list that this class implements.
 */
final class NodeTree
{
    public NodeTree()
    {
    }

    @Override
    public final String toString()
    {
        if (root == null) return "()";

        final List lines = new ArrayList();
        root.appendText(lines, 0, 0, 128, true);
        final StringBuffer text = new StringBuffer();
        for (final Iterator j = lines.iterator(); j.hasNext(); )
        {
            final StringBuffer line = (StringBuffer) j.next();
            text.append(line);
            if (j.hasNext())
            {
                text.append("\n");
            }
        }

        return text.toString();
    }

    public final List getNodes()
    {
        // An empty tree gives a fresh modifiable list; otherwise the list is wrapped as
        // unmodifiable.
        final ArrayList lines = new ArrayList(getSize());
        if (root == null)
        {
            return lines;
        }

        root.collectNodes(lines);
        return Collections.unmodifiableList(lines);
    }

    public final int getSize()
    {
        return size;
    }

    public final TreeNode2 findByIndex(final int index)
    {
        if (root == null)
            return null;

        offsetComparator.setTarget(index);
        return (TreeNode2) root.find(offsetComparator, null);
    }

    public final List getRange(final int start, final int end)
    {
        // Both bounds are inclusive indexes, so start 2 and end 4 collect three nodes, in order.
        Log2.check(start >= 0 && start <= end);
        Log2.check(end < size);

        if (root == null) return Collections.emptyList();
        final List lines = new ArrayList(end - start);
        root.collect(new NodeCollector(this, lines), start, end);
        return lines;
    }

    public final TreeNode2 findByKey(final Marker key)
    {
        Log2.checkNotNull(key);

        // A key whose order is -1 never matches.
        if (root == null || key.getOrder() == -1) return null;

        final TreeNode2 line = (TreeNode2) root.find(
                new KeyComparator(key), Boolean.FALSE);

        if (line == null) return null;

        final Marker height = line.getHeight();
        // The comparator search only narrows by order; the node's marker must also contain the
        // key, or null is returned.
        if (height == null || !height.contains(key))
            return null;

        return line;
    }

    public final TreeNode2 findByKeyLast(final Marker key)
    {
        Log2.checkNotNull(key);

        if (root == null || key.getOrder() == -1) return null;

        // Same as findByKey, except that find receives Boolean.TRUE instead of Boolean.FALSE.
        final TreeNode2 line = (TreeNode2) root.find(
                new KeyComparator(key), Boolean.TRUE);

        if (line == null) return null;

        final Marker height = line.getHeight();
        if (height == null || !height.contains(key))
            return null;

        return line;
    }

    public final TreeNode2 findByOffset(final int position)
    {
        if (root == null) return null;

        return (TreeNode2) root.find(
                new PositionComparator(position), null);
    }

    public final void insert(final TreeNode2 node, final int index)
    {
        // A node may only be in one tree at a time; the flag records membership, and TextLine
        // reads it when computing offsets.
        Log2.check(!node.isFlagged());
        node.setFlag(true);

        if (root == null)
        {
            // The first node can only go at index 0.
            Log2.check(index == 0);
            root = node;
        }
        else if (index == size)
        {
            // appending needs no index lookup
            root = (TreeNode2) root.insert(node, alwaysAfter);
        }
        else
        {
            offsetComparator.setTarget(index);
            root = (TreeNode2) root.insert(node, offsetComparator);
        }

        ++size;
    }

    public final boolean remove(final TreeNode2 node)
    {
        Log2.check(node.isFlagged());

        // The node's current index is used to find it; the removed node comes back through the
        // holder and must be this node.
        final int vertical = node.getRightHeight();

        final ResultHolder root = new ResultHolder();
        offsetComparator.setTarget(vertical);
        this.root = (TreeNode2) this.root.remove(offsetComparator, root);

        Log2.check(root.get() == node);
        node.setFlag(false);

        --size;
        return true;
    }

    public final void clear()
    {
        // Every node is unflagged before the root is dropped, so each one can be inserted again.
        for (Iterator i = getNodes().iterator(); i.hasNext(); )
        {
            final TreeNode2 node = (TreeNode2) i.next();
            node.setFlag(false);
        }

        root = null;
        size = 0;
    }

    private final OffsetComparator offsetComparator
            = new OffsetComparator();

    private final NodeComparator2 alwaysAfter
            = new AlwaysAfterComparator();

    /** The number of nodes, not the sum of node weights. */
    private int size;

    private TreeNode2 root;
}
