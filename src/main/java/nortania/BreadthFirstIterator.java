package nortania;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Visits a root, then all its children, then all grandchildren; the queue head is removed with
 * remove(0).
 */
public final class BreadthFirstIterator implements Iterator {
	private final List queue = new ArrayList();

	/**
	 * Creates a new tree iterator.
	 * @param root the root of the tree.
	 */
	public BreadthFirstIterator(BranchNode root) {
		super();
		Log2.checkNotNull(root);
		queue.add(root);
	}

	/**
	 * Returns <code>true</code> if the iterator has more elements.
	 */
	public final boolean hasNext() {
		if (queue.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Not supported, throws an {@link UnsupportedOperationException}.
	 */
	public final void remove() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the next element in the iteration.
	 * @return the next object in the iteration.
	 */
	public final Object next() {
		BranchNode node = (BranchNode)queue.remove(0);
		// Children are queued behind every node already waiting, which gives level order.
		queue.addAll(node.getChildList());
		return node;
	}
}
