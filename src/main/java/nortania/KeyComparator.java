/*
 * Compares a fixed key marker's order with each tree node's marker order, for NodeTree's key
 * searches.
 */
package nortania;

final class KeyComparator implements NodeComparator2
{
    public KeyComparator(final Marker key)
    {
        this.key = key;
    }

    public final int compare(final AvlNode leaf)
    {
        final TreeNode2 line = (TreeNode2) leaf;
        return Comparisons.compareLongs(key.getOrder(),
                line.getHeight().getOrder());
    }

    private final Marker key;
}
