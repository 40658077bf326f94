package nortania;

import java.util.List;

/**
 * Returns the child nodes of a tree node.
 */
public interface ChildProvider {
    /**
     * The list is raw, so callers cast each child to the node type they expect.
     */
    List getChildren(Object parent);
}
