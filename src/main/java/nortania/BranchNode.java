/*
 * Keeps a mutable tree of nodes that Swing reads through the TreeNode interface. Each node holds a
 * child list created on demand, a link to its parent and a cached root-to-node TreePath.
 * Subclasses change the structure only through insertChild, removeChild and clearChildren, which
 * keep parent links in step. Each relink calls setParentNode, which drops the cached path of the
 * moved node and its whole subtree, so getTreePath rebuilds it on the next call.
 */
package nortania;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class BranchNode implements TreeNode {
	/**
	 * Created on the first insert and set back to null by clearChildren and dispose, so every
	 * reader treats null as "no children".
	 */
	private List children;
	private BranchNode parentNode;
	private TreePath treePath;

	public BranchNode() {
		super();
	}

	@Override
	public Enumeration children() {
		return new IteratorEnumeration(getChildList().iterator());
	}

	@Override
	public boolean getAllowsChildren() {
		return true;
	}

	@Override
	public TreeNode getChildAt(int childIndex) {
		// With no child list this returns null instead of throwing, but an out-of-range index on a
		// filled list still throws from List.get.
		if (children == null) {
			return null;
		}
		return (TreeNode)children.get(childIndex);
	}

	@Override
	public int getChildCount() {
		if (children == null) {
			return 0;
		}
		return children.size();
	}

	@Override
	public int getIndex(TreeNode node) {
		if (node == null) {
			return -1;
		}
		if (children == null) {
			return -1;
		}
		return children.indexOf(node);
	}

	/**
	 * Returns the parent node.
	 */
	@Override
	public TreeNode getParent() {
		return this.getParentNode();
	}

	public final BranchNode getParentNode() {
		return parentNode;
	}

	@Override
	public boolean isLeaf() {
		if (this.getChildCount() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Returns an unmodifiable view of the children.
	 */
	public final List getChildList() {
		if (children == null) {
			return Collections.emptyList();
		}
		return Collections.unmodifiableList(children);
	}

	/**
	 * Walks the parent links twice, first to count the depth and then to fill the array from its
	 * end, so the root lands at index 0. For example, a grandchild yields [root, parent, this].
	 * The result stays cached until invalidatePath clears it.
	 */
	public final TreePath getTreePath() {
		if (null == treePath) {
			// determine path length
			int length = 0;
			BranchNode workNode = this;
			while (workNode != null) {
				++length;
				workNode = workNode.parentNode;
			}
			// fill array
			Object[] array = new Object[length];
			workNode = this;
			while (workNode != null) {
				--length;
				array[length] = workNode;
				workNode = workNode.parentNode;
			}
			treePath = new TreePath(array);
		}
		return treePath;
	}

	/**
	 * Recurses into every child before dropping the list, so the whole subtree loses its parent
	 * links and cached paths.
	 */
	public void dispose() {
		// remove children
		if (children != null) {
			for (BranchNode branchNode : (List<BranchNode>)children) {
				branchNode.dispose();
			}
			children = null;
		}

		// break reference to parent
		parentNode = null;

		// clear cached value
		treePath = null;
	}

	protected final void insertChild(int index, BranchNode node) {
		Log2.checkNotNull(node);
		// A node that still has a parent is rejected, so moving a node requires removeChild first.
		Log2.check(node.parentNode == null, "A node must not be added to different parents.");
		if (children == null) {
			children = new ArrayList();
		}
		// The parent is set before the add, which already clears the cached paths in the node's
		// subtree.
		node.setParentNode(this);
		children.add(index, node);
	}

	protected final boolean removeChild(BranchNode node) {
		if (children == null) {
			return false;
		}
		// The parent link is cleared only when the node was really found and removed.
		boolean result = children.remove(node);
		if (result) {
			node.setParentNode(null);
		}
		return result;
	}

	/**
	 * Unlike dispose, this only detaches the direct children and leaves their own subtrees intact.
	 */
	protected final void clearChildren() {
		if (children == null) {
			return;
		}
		for (BranchNode node : (List<BranchNode>)children) {
			node.setParentNode(null);
		}
		children = null;
	}

	protected void addChild(BranchNode node) {
		insertChild(getChildCount(), node);
	}

	private void setParentNode(BranchNode newParent) {
		parentNode = newParent;
		invalidatePath();
	}

	/**
	 * Recurses because every descendant's cached path contains this node's ancestors, which have
	 * just changed.
	 */
	private void invalidatePath() {
		treePath = null;
		if (children == null) {
			return;
		}
		for (BranchNode child : (List<BranchNode>) children) {
			child.invalidatePath();
		}
	}
}
