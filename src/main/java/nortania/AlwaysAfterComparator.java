/*
 * Comparator whose constant positive answer sends an insertion past every node, so NodeTree uses
 * it to append.
 */
package nortania;

final class AlwaysAfterComparator implements NodeComparator2
{
    public final int compare(final AvlNode rightChild)
    {
        return 1;
    }
}
