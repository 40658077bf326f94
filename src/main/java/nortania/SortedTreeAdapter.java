package nortania;

import java.util.List;

/**
 * Tells TreeSynchronizer how the nodes of a tree map to model objects. The children returned by
 * childrenOf are sorted in the order of compare.
 */
public interface SortedTreeAdapter {
	/**
	 * The child nodes of parent in compare order, so that SortedMergeCursor can walk them against
	 * the sorted model objects.
	 */
	List childrenOf(BranchNode parent);

	/**
	 * Orders an existing node against a model object, like a Comparator.
	 */
	int compare(BranchNode node, Object modelObject);

	/**
	 * Called for a node and a model object that compare equal; returns whether the node has
	 * changed.
	 */
	boolean matches(BranchNode node, Object modelObject);

	BranchNode nodeFor(Object modelObject);

	void insertChild(BranchNode parent, int index, BranchNode child);

	/**
	 * Called for a child node that no longer has a model object.
	 */
	void attach(BranchNode parent, BranchNode child);
}
