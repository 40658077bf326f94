/*
 * A named, keyed item exposing two separate child lists.
 */
package nortania;

import java.util.List;

public interface HierarchyNode extends SyncItem {
    List getChildren();

    List getNodes();
}
