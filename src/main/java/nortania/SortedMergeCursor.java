package nortania;

import java.util.Iterator;

/**
 * Walks two sorted sequences side by side, the existing tree nodes on the left and the model
 * objects on the right, ordered by the adapter's compare. Each step yields a node and a model
 * object that compare equal, or one of the two alone with the other side null.
 */
public final class SortedMergeCursor {
	private final Iterator nodes;
	private final Iterator models;
	private final SortedTreeAdapter adapter;
	/**
	 * One element of lookahead per side; null means that side is used up, so a null element also
	 * ends it.
	 */
	private BranchNode nextNode;
	private Object nextModel;
	/**
	 * The pair produced by the last advance.
	 */
	private BranchNode left;
	private Object right;

	public SortedMergeCursor(Iterator nodes, Iterator models, SortedTreeAdapter adapter) {
		this.nodes = (Iterator) Log2.checkNotNull(nodes);
		this.models = (Iterator) Log2.checkNotNull(models);
		this.adapter = (SortedTreeAdapter) Log2.checkNotNull(adapter);
		// Primes the lookahead so that the first advance can compare both heads.
		this.nextNode = nodes.hasNext() ? (BranchNode) nodes.next() : null;
		this.nextModel = models.hasNext() ? models.next() : null;
	}

	/**
	 * Moves to the next step; false when both sequences are used up.
	 */
	public final boolean advance() {
		if (nextNode == null && nextModel == null) {
			left = null;
			right = null;
			return false;
		}
		int cmp;
		// A used-up side always loses: 1 takes the model alone, -1 the node alone.
		if (nextNode == null) {
			cmp = 1;
		} else if (nextModel == null) {
			cmp = -1;
		} else {
			cmp = adapter.compare(nextNode, nextModel);
		}
		// Equal heads are taken together as a pair. For example, nodes a, c and models b, c give
		// (a, null), (null, b), (c, c).
		if (cmp <= 0) {
			left = nextNode;
			nextNode = nodes.hasNext() ? (BranchNode) nodes.next() : null;
		} else {
			left = null;
		}
		if (cmp >= 0) {
			right = nextModel;
			nextModel = models.hasNext() ? models.next() : null;
		} else {
			right = null;
		}
		return true;
	}

	/**
	 * The node of the current step, or null when the model object has no node yet.
	 */
	public final BranchNode getLeft() {
		return left;
	}

	/**
	 * The model object of the current step, or null when the node has no model object any more.
	 */
	public final Object getRight() {
		return right;
	}
}
