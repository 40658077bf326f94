/*
 * Supplies a parent's child nodes, optionally only the visible ones.
 */
package nortania;

import java.util.List;

/**
 * Returns child nodes.
 */
public interface ChildrenProvider {
  List getChildren(Object parent, boolean visibleOnly);
}
