/*
 * Keeps NodeBase nodes in insertion order under a non-null owner, gives each node its position,
 * and finds a node's predecessor and successor. Position lookups go through a map from node to
 * index. The map is built on first use and dropped whenever a node is added or the resolver is
 * cleared, so a burst of additions costs one rebuild.
 */
package nortania;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NodeResolver {
	private final List nodes;
	private final Set nodeSet;
	private final Object owner;
	/**
	 * Null means the map is stale; indexOf rebuilds it before the next lookup.
	 */
	private Map indexMap;

	public final Object resolve() {
		Object result = owner;
		if (result == null) {
			throw new IllegalStateException("@NotNull method must not return null");
		}
		return result;
	}

	public final NodeBase getRoot() {
		if (nodes.size() > 0) {
			return (NodeBase) nodes.get(0);
		}
		return null;
	}

	/**
	 * The node must be registered, or the index check fails. With nodes [a, b, c], previous(b) is
	 * a and previous(a) is null.
	 */
	public final NodeBase previous(final NodeBase node) {
		if (node == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		final int n = indexOf(node);
		Log2.check(n >= 0);
		if (n == 0) {
			return null;
		}
		return (NodeBase) nodes.get(n - 1);
	}

	/**
	 * Mirrors previous: with nodes [a, b, c], next(b) is c and next(c) is null.
	 */
	public final NodeBase next(final NodeBase node) {
		if (node == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		final int n = indexOf(node);
		Log2.check(n >= 0);
		if (n == nodes.size() - 1) {
			return null;
		}
		return (NodeBase) nodes.get(n + 1);
	}

	/**
	 * Detaches each node first, so existing nodes report order -1 and no resolver once the list is
	 * emptied.
	 */
	public final void clear() {
		final Iterator iter = nodes.iterator();
		while (iter.hasNext()) {
			((NodeBase) iter.next()).detach();
		}
		nodes.clear();
		nodeSet.clear();
		indexMap = null;
	}

	public final Iterator iterator() {
		return new ReadOnlyIterator(nodes);
	}

	/**
	 * The returned order is the new last index, e.g. the third node added gets 2; the index map is
	 * dropped because it no longer covers the list.
	 */
	final int addNode(final NodeBase node) {
		Log2.check(!nodeSet.contains(node));
		indexMap = null;
		nodes.add(node);
		return nodes.size() - 1;
	}

	private int indexOf(final NodeBase node) {
		if (node == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		if (indexMap == null) {
			this.rebuildIndex();
		}
		Integer index = (Integer) indexMap.get(node);
		Log2.checkNotNull(index);
		return index;
	}

	/**
	 * Rebuilds the whole map in one linear pass, keyed by node with its list position as the
	 * value.
	 */
	private void rebuildIndex() {
		this.indexMap = new HashMap(nodes.size());
		for (int n = 0; n < nodes.size(); ++n) {
			indexMap.put(nodes.get(n), new Integer(n));
		}
	}

	public NodeResolver(Object owner) {
		if (owner == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		nodes = new ArrayList();
		nodeSet = new HashSet();
		this.owner = owner;
	}
}
