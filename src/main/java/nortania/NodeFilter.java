package nortania;

/**
 * Decides which items of a tree are shown; items it does not accept are left out.
 */
public interface NodeFilter {
    /**
     * Returns false to leave the item out of the tree.
     */
    boolean accepts(Object object);
}
