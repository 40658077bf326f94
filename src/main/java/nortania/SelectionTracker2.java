package nortania;

import java.util.ArrayList;
import java.util.List;

/*
 * Tracks the selection of a tree and notifies listeners when it changes.
 */

public final class SelectionTracker2 extends ActionModel {

  /**
   * Registers a listener on the tree. lastPaths and lastNodes hold the last selection in row
   * order.
   */
  public SelectionTracker2(CustomTree tree) {
    super();

    this.lastNodes = new ArrayList();
    this.lastPaths = new ArrayList();

    this.tree = Log2.checkNotNull(tree);
    this.tree.addTreeSelectionListener(new SelectionForwarder(this));
  }

  public final Object getSingleSelection() {
    // Returns null for no selection and for multiple selections.
    if (this.lastNodes.size() == 1) {
      return this.lastNodes.get(0);
    }

    return null;
  }

  /*
   * Paths are compared component by component using ==.
   */

  final List lastPaths;
  final List lastNodes;

  final CustomTree tree;

}
