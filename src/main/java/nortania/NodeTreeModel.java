/*
 * Serves BranchNode objects as a Swing tree model. Any object that is not a BranchNode is treated
 * as having no children. The root field is read and replaced under the model's monitor, while
 * replacing it is restricted to the event thread and fires a structure change for the new root.
 * The model also keeps a reference to the tree that CustomTree.attachModel links to it.
 */
package nortania;

/*
 * Tree model over BranchNode objects.
 */

public class NodeTreeModel extends AbstractTreeModel {

  public NodeTreeModel() {
    this(new BranchNode());
  }

  public NodeTreeModel(BranchNode root) {
    this.root = Log2.checkNotNull(root);
  }

  @Override
  public synchronized Object getRoot() {
    return this.root;
  }

  @Override
  public Object getChild(Object node, int index) {
    if (!(node instanceof BranchNode)) {
      return null;
    }

    BranchNode bn = (BranchNode) node;
    return bn.getChildAt(index);
  }

  @Override
  public int getChildCount(Object node) {
    if (!(node instanceof BranchNode)) {
      return 0;
    }

    BranchNode bn = (BranchNode) node;
    return bn.getChildCount();
  }

  @Override
  public boolean isLeaf(Object node) {
    // A BranchNode without children counts as a leaf, so an empty branch is shown as a leaf.
    if (getChildCount(node) == 0) {
      return true;
    }

    return false;
  }

  @Override
  public int getIndexOfChild(Object parent, Object child) {
    if (!(parent instanceof BranchNode)) {
      return -1;
    }

    BranchNode p = (BranchNode) parent;
    // A child that is not a BranchNode throws ClassCastException here.
    BranchNode c = (BranchNode) child;

    return p.getIndex(c);
  }

  public final synchronized BranchNode getRootNode() {
    return this.root;
  }

  /*
   * Replaces the root node and notifies the listeners about the new
   * structure.
   */

  public final void setRoot(BranchNode root) {
    SwingThreads.assertEdt();

    // Only the swap is done under the lock; listeners are notified outside it.
    synchronized (this) {
      // Passing the current root again, compared by identity, fires no event.
      if (this.root == root) {
	return;
      }

      this.root = root;
    }

    fireTreeStructureChanged(root.getTreePath());
  }

  public final CustomTree getTree() {
    return this.tree;
  }

  protected void setTree(CustomTree newTree) {
    this.tree = newTree;
  }

  private BranchNode root;

  private CustomTree tree;
}
