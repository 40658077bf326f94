package nortania;

import java.util.List;

/**
 * Supplies the children of a model object in the order in which a sorted tree shows them.
 */
public interface SortedChildProvider {
  /**
   * The parent is a model object, and the returned list is in display order.
   */
  List getSortedChildren(Object parent);
}
