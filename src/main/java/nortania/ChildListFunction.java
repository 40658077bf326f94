/*
 * Adapts a HierarchyNode to ChildProvider by returning its getNodes list.
 */
package nortania;

import java.util.List;

public final class ChildListFunction implements ChildProvider {

    public final List getChildren(Object arg) {
        return ((HierarchyNode) arg).getNodes();
    }
}
