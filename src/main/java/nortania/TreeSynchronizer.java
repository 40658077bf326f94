package nortania;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;

public class TreeSynchronizer {
	private NodeTreeModel model;
	private SortedTreeAdapter mapper;
	private ExpandMode expandMode;
	private Transformer keyProvider;

	public static TreeSynchronizer create(NodeTreeModel model, SortedTreeAdapter mapper) {
		return new TreeSynchronizer(model, mapper, ExpandMode.NEVER, (Transformer)null);
	}

	public static TreeSynchronizer create(NodeTreeModel model, SortedTreeAdapter mapper, ExpandMode expandMode) {
		return new TreeSynchronizer(model, mapper, expandMode, (Transformer)null);
	}

	private TreeSynchronizer(NodeTreeModel model, SortedTreeAdapter mapper, ExpandMode expandMode, Transformer keyProvider) {
		Log2.checkNotNull(model);
		Log2.checkNotNull(mapper);
		this.model = model;
		this.mapper = mapper;
		this.expandMode = expandMode;
		// The key provider is always null here, so collecting and restoring expansion by key never
		// runs for these instances.
		this.keyProvider = null;
	}

	/**
	 * Synchronizes the children of the given node and of its descendants with the mapper and fires the matching tree model events.
	 * <strong>Must</strong> be called from the Swing EDT.
	 */
	public final void synchronize(BranchNode node, boolean mapcore, BiMap mapping) {
		SwingThreads.assertEdt();

		// breadth-first queue of the nodes to synchronize
		List nodes = new LinkedList();
		// Breadth-first order matters: SECOND_LEVEL relies on every child of the start node being
		// queued before any grandchild.
		nodes.add(node);

		Set keys = null;
		if (keyProvider != null) {
			keys = collectExpandedKeys(node, new HashSet());
		}

		// expansion state of the traversal, depending on the expand mode
		BranchNode secondLevelNode = null;
		boolean expand = (expandMode != ExpandMode.NEVER);
		// Records the selected row's screen position before any change so that the view can be
		// slid back afterwards.
		ViewportAnchor viewportAnchor = new ViewportAnchor(model.getTree());
		while (nodes.size() > 0) {
			// pop node
			BranchNode current = (BranchNode)nodes.remove(0);

			// add new children, and remember all children for next iteration; fire events
			syncChildren(current, expand, true, nodes, mapping);

			// expand?
			if (expand) {
				if (expandMode == ExpandMode.SECOND_LEVEL) {
					// breadth-first traversal: expand until the last child of the start node has been processed
					if (current == secondLevelNode) {
						expand = false;
					}
					else if (current == node && nodes.size() > 0) {
						secondLevelNode = (BranchNode)VersionCheckPanel.getLast(nodes);
					}
				}
				else if (expandMode == ExpandMode.SINGLE) {
					// continue expanding only while a node has a single child
					expand = (current.getChildCount() == 1);
				}
				else if (expandMode == ExpandMode.FIRST_LEVEL) {
					// only the start node is expanded
					expand = false;
				}
			}
		}

		// adjust viewport
		if (viewportAnchor.selectedPath != null && viewportAnchor.anchorLocation != null) {
			if (viewportAnchor.selectedPath.equals(viewportAnchor.tree.getSelectionPath())) {
				Rectangle bounds = viewportAnchor.tree.getPathBounds(viewportAnchor.selectedPath);
				if (bounds != null) {
					Point location = bounds.getLocation();
					SwingUtilities.convertPointToScreen(location, viewportAnchor.tree);
					// Positive slide means the selection moved down on screen; the tree is shifted
					// up by that amount, and its y is clamped to at most 0.
					int slide = location.y - viewportAnchor.anchorLocation.y;
					if (slide != 0) {
						location = viewportAnchor.tree.getLocation();
						viewportAnchor.tree.setLocation(location.x, Math.min(0, location.y - slide));
					}
				}
			}
		}

		// flags changes
		model.fireTreeNodesChanged(new TreeModelEvent(model, node.getTreePath()));

		// restore expansion
		if (keys != null) {
			restoreExpansion(node, keys);
		}
	}

	private Set collectExpandedKeys(BranchNode node, Set keys) {
		if (model.getTree().isExpanded(node.getTreePath())) {
			Object key = keyProvider.transform(node);
			if (key != null) {
				keys.add(key);
			}
		}
		for (BranchNode child : (List<BranchNode>)node.getChildList()) {
			collectExpandedKeys(child, keys);
		}
		return keys;
	}

	private void restoreExpansion(BranchNode node, Set keys) {
		if (keys.contains(keyProvider.transform(node))) {
			model.getTree().expandPath(node.getTreePath());
		}
		for (BranchNode child : (List<BranchNode>)node.getChildList()) {
			restoreExpansion(child, keys);
		}
	}

	/**
	 * Merges the current children with the mapper's sorted children; i indexes the updated list
	 * for insert and change events, and j indexes the old list for remove events.
	 */
	private void syncChildren(BranchNode node, boolean mapcore, boolean mapping, List visited, BiMap registry) {
		// prepare merge
		List listOfMapped = new ArrayList(node.getChildList());
		SortedMergeCursor m = new SortedMergeCursor(listOfMapped.iterator(), mapper.childrenOf(node).iterator(), mapper);

		// prepare updates
		List listOfInserted = new ArrayList();
		List listOfRemoved = new ArrayList();
		List listOfChanged = new ArrayList();
		IntList listOfInsertIndices = new IntList();
		IntList listOfRemoveIndices = new IntList();
		IntList listOfChangeIndices = new IntList();

		// perform the merge, collect updates
		boolean allowExpand = listOfMapped.size() == 0;
		for (int i = 0, j = 0; m.advance(); ) {
			BranchNode mappedNode = m.getLeft();
			Object model = m.getRight();
			if ((mappedNode == null) && (model != null)) {
				// create new node and fill with new model
				BranchNode newNode = this.mapper.nodeFor(model);
				if (registry != null) {
					registry.put(model, newNode);
				}
				mapper.insertChild(node, i, newNode);
				listOfInserted.add(newNode);
				listOfInsertIndices.add(i);
				i += 1;
				visited.add(newNode);
			}
			else if ((mappedNode != null) && (model == null)) {
				// The removed child is handed to mapper.attach; the removal index j refers to the
				// list as it was before the merge.
				mapper.attach(node, mappedNode);
				if (registry != null) {
					registry.removeKey(mappedNode);
				}
				listOfRemoved.add(mappedNode);
				listOfRemoveIndices.add(j);
				j += 1;
			}
			else {
				if (mapping) {
					visited.add(mappedNode);
				}
				// A true result is reported as a change event at the node's new index i.
				boolean updated = mapper.matches(mappedNode, model);
				if (updated) {
					// only model has changed, update single node
					listOfChanged.add(mappedNode);
					listOfChangeIndices.add(i);
				}
				i += 1;
				j += 1;
			}
		}

		// fire events for updated nodes
		if (listOfRemoved.size() > 0) {
			TreeModelEvent changeEvent = new TreeModelEvent(this.model, node.getTreePath(), listOfRemoveIndices.toArray(), listOfRemoved.toArray());
			this.model.fireTreeNodesRemoved(changeEvent);
		}

		if (listOfInserted.size() > 0) {
			TreeModelEvent changeEvent = new TreeModelEvent(this.model, node.getTreePath(), listOfInsertIndices.toArray(), listOfInserted.toArray());
			this.model.fireTreeNodesInserted(changeEvent);
			if (mapcore && allowExpand) {
				this.model.getTree().expandPath(node.getTreePath());
			}
		}

		if (listOfChanged.size() > 0) {
			TreeModelEvent changeEvent = new TreeModelEvent(this.model, node.getTreePath(), listOfChangeIndices.toArray(), listOfChanged.toArray());
			this.model.fireTreeNodesChanged(changeEvent);
		}
	}

	public TreeSynchronizer() {
	}

	public static NodeBase previousNode(NodeBase node) {
		NodeResolver resolver = node.getResolver();
		if (resolver != null) {
			return resolver.previous(node);
		}
		return null;
	}

	public static NodeBase nextNode(NodeBase node) {
		NodeResolver resolver = node.getResolver();
		if (resolver != null) {
			return resolver.next(node);
		}
		return null;
	}

	public static NodeRange nextRange(TextLine line, TextRoot target, NodeFilter2 filter) {
		// validate and translate param
		NodeBase node = (NodeBase)line.getHeight();
		if ((node == null) || (node.getResolver() == null)) {
			return null;
		}

		// find range for start node
		NodeRange result = PopupMenuProvider.findSpan(node, target);
		if (result == null) {
			return null;
		}

		// find following node
		node = nextNode(node);
		if (node == null) {
			return null;
		}
		// When the line ends the start node's range, a following node without a range of its own
		// is skipped too.
		if (result.getSecond() == line) {
			if (PopupMenuProvider.hasSpan(node, target)) {
				// ok
			}
			else {
				// skip one more node
				node = nextNode(node);
			}
		}

		// skip nodes accepted by the filter
		while ((node != null) && filter.isApplicable(node)) {
			node = nextNode(node);
		}
		return findRange(node, true, target);
	}

	public static NodeRange previousRange(TextLine line, TextRoot target, NodeFilter2 filter) {
		// validate and translate param
		NodeBase node = (NodeBase)line.getHeight();
		if ((node == null) || (node.getResolver() == null)) {
			return null;
		}

		// find range for start node
		NodeRange result = PopupMenuProvider.findSpan(node, target);
		if (result == null) {
			return null;
		}

		// find preceding node
		node = previousNode(node);
		if (node == null) {
			return null;
		}
		// Mirrors nextRange but walks backwards from the line that starts the range.
		if (result.getFirst() == line) {
			if (PopupMenuProvider.hasSpan(node, target)) {
				// ok
			}
			else {
				// skip one more node
				node = previousNode(node);
			}
		}

		// skip nodes accepted by the filter
		while ((node != null) && filter.isApplicable(node)) {
			node = previousNode(node);
		}
		return findRange(node, false, target);
	}

	public static NodeRange rangeFor(SearchDocument doc, NodeBase node) {
		return findRange(node, true, doc.getRoot());
	}

	/**
	 * Returns the first line of the range of the given node, or of the next node that has a range.
	 * @param node the node
	 * @param target the root of the document
	 * @return the first line, or <code>null</code> if none was found
	 */
	public static TextLine startLineFor(NodeBase node, TextRoot target) {
		// validate and translate param
		if ((node == null) || (node.getResolver() == null)) {
			return null;
		}
		NodeRange result = PopupMenuProvider.findSpan(node, target);
		if (result != null) {
			return result.getFirst();
		}
		// iterate range forward until found
		while (node != null) {
			if (PopupMenuProvider.findSpan(node, target) != null) {
				break;
			}
			node = node.getResolver().next(node);
		}
		if (node != null) {
			return PopupMenuProvider.findSpan(node, target).getFirst();
		}
		return null;
	}

	public static TextLine endLineFor(NodeBase node, TextRoot target) {
		// validate and translate param
		if ((node == null) || (node.getResolver() == null)) {
			return null;
		}
		NodeRange result = PopupMenuProvider.findSpan(node, target);
		if (result != null) {
			return result.getSecond();
		}
		// iterate range backward until found
		while (node != null) {
			if (PopupMenuProvider.findSpan(node, target) != null) {
				break;
			}
			node = node.getResolver().previous(node);
		}
		if (node != null) {
			return PopupMenuProvider.findSpan(node, target).getSecond();
		}
		return null;
	}

	public static NodeRange firstRange(TextRoot document, NodeFilter2 filter) {
		if (document.getLineCount() == 0) {
			return null;
		}
		TextLine line = document.getLine(0);
		NodeBase node = (NodeBase)line.getHeight();
		// A first line whose node has a positive index is mapped back to the resolver's root node.
		if (node.getOrder() > 0) {
			NodeResolver resolver = node.getResolver();
			node = resolver.getRoot();
		}
		if (!filter.isApplicable(node)) {
			// node is not filtered, take its range
			return findRange(node, true, document);
		}
		else {
			// search the following range
			return nextRange(line, document, filter);
		}
	}

	public static NodeRange lastRange(TextRoot document, NodeFilter2 switchFilter) {
		NodeRange range = firstRange(document, switchFilter);
		// Steps forward range by range until no further one exists; this costs one walk per range.
		while (range != null) {
			NodeRange next = nextRange(range.getSecond(), document, switchFilter);
			if (next == null) {
				return range;
			}
			range = next;
		}
		return null;
	}

	private static NodeRange findRange(NodeBase node, boolean forward, TextRoot target) {
		// validate and translate param
		if ((node == null) || (node.getResolver() == null)) {
			return null;
		}
		NodeRange result = PopupMenuProvider.findSpan(node, target);
		if (result != null) {
			return result;
		}

		// search target range
		NodeBase nodeBackward = node;
		while (nodeBackward != null) {
			if (PopupMenuProvider.findSpan(nodeBackward, target) != null) {
				break;
			}
			nodeBackward = nodeBackward.getResolver().previous(nodeBackward);
		}
		NodeBase nodeForward = node;
		while (nodeForward != null) {
			if (PopupMenuProvider.findSpan(nodeForward, target) != null) {
				break;
			}
			nodeForward = nodeForward.getResolver().next(nodeForward);
		}
		// Null only when no node in either direction has a range.
		if ((nodeBackward == null) && (nodeForward == null)) {
			return null;
		}

		// select closest range; a true flag prefers the following range
		NodeRange result2;
		if (!forward) {
			if (nodeBackward != null) {
				result2 = PopupMenuProvider.findSpan(nodeBackward, target);
				result = new NodeRange(result2.getSecond(), PopupMenuProvider.findSpan(nodeBackward, target).getSecond());
			}
			else {
				result2 = PopupMenuProvider.findSpan(nodeForward, target);
				result = new NodeRange(result2.getFirst(), PopupMenuProvider.findSpan(nodeForward, target).getFirst());
			}
		}
		else {
			if (nodeForward != null) {
				result2 = PopupMenuProvider.findSpan(nodeForward, target);
				result = new NodeRange(result2.getFirst(), PopupMenuProvider.findSpan(nodeForward, target).getFirst());
			}
			else {
				result2 = PopupMenuProvider.findSpan(nodeBackward, target);
				result = new NodeRange(result2.getSecond(), PopupMenuProvider.findSpan(nodeBackward, target).getSecond());
			}
		}
		return result;
	}
}
