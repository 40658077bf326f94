/*
 * Adapts a HierarchyNode to ItemsProvider by returning its getChildren list, not getNodes.
 */
package nortania;

import java.util.List;

public final class ChildListFunctionAlt implements ItemsProvider {

    public final List getItems(Object arg) {
        return ((HierarchyNode) arg).getChildren();
    }
}
