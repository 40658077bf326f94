/*
 * Every tree-node argument is cast to ValueNode, so only nodes made by nodeFor may be passed in.
 * Children come from the store for the node's wrapped value. Ordering compares the names the Namer
 * gives for the node's value and for the model object.
 */
package nortania;

import java.util.List;

/**
 * Adapts a SortedChildProvider to a sorted tree, wrapping model objects in ValueNodes.
 */
final class NodeModel implements SortedTreeAdapter {
  private final SortedChildProvider store;
  private final Namer sorter;


  public NodeModel(SortedChildProvider store, Namer sorter) {
    this.sorter = sorter;
    Log2.checkNotNull(store);
    this.store = store;
  }

  public final List childrenOf(BranchNode parent) {
    ValueNode valueNode = (ValueNode)parent;
    Object value = valueNode.getValue();
    return store.getSortedChildren(value);
  }

  public final BranchNode nodeFor(Object modelObject) {
    return new ValueNode(modelObject, sorter);
  }

  public final boolean matches(BranchNode treeNode, Object modelObject) {
    ValueNode valueNode = (ValueNode)treeNode;
    // Any node counts as a match: it takes the new model object as its value and true is returned.
    valueNode.setValue(modelObject);
    return true;
  }

  public final void insertChild(BranchNode parent, int gravity, BranchNode child) {
    ValueNode valueNode = (ValueNode)parent;
    valueNode.insertChildAt(gravity, (ValueNode)child);
  }

  public final void attach(BranchNode parent, BranchNode child) {
    ValueNode valueNode = (ValueNode)parent;
    valueNode.addChild((ValueNode)child);
  }

  public final int compare(BranchNode node, Object modelObj) {
    ValueNode valueNode = (ValueNode)node;
    return Comparisons.compareNullSafe(
      (Comparable)sorter.getName(valueNode.getValue()),
      (Comparable)sorter.getName(modelObj));
  }
}
