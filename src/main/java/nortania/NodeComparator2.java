package nortania;

/**
 * Guides a search through an {@link AvlNode} tree.
 */
interface NodeComparator2
{
    /**
     * @return a negative value if the target lies before the given node, a positive value if it
     *         lies after it, and 0 if the node matches
     */
    int compare(AvlNode node);
}
