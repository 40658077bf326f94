/*
 * A visitor that appends each node handed to add onto the caller's list, in the order the nodes
 * are visited.
 */
package nortania;

import java.util.List;

/**
 * A visitor.
 */
public class NodeCollector
{
    NodeCollector(final NodeTree root, final List result)
    {
        this.nodes = result;
    }

    public void add(final TreeNode2 node)
    {
        nodes.add(node);
    }

    final List nodes;
}
