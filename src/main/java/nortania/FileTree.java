/*
 * Swing tree model of the directory hierarchy that reads each directory from disk only when
 * needed. A will-expand listener loads a node's children just before it opens, and an expansion
 * listener then scrolls the node and its children into view. reload brings loaded branches up to
 * date with disk through TreeSynchronizer and FileTreeModelAdapter. Navigation expands a path one
 * segment at a time, while a suspend counter keeps the listeners from loading again.
 */
package nortania;

import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.tree.TreePath;

public final class FileTree extends NodeTreeModel {

	private boolean showHidden;

	/**
	 * Nesting counter: while it is above zero, loading on will-expand and scrollToFit are skipped.
	 */
	private transient int suspendDepth;

	public static FileTree create() {
		FileNode2 root = FileNode2.createRoot();
		return new FileTree(root);
	}

	private FileTree(FileNode2 root) {
		super(root);
		root.setChildren(listChildren(null));
	}

	@Override
	public final boolean isLeaf(Object node) {
		FileNode2 fileNode = (FileNode2) node;
		// An unloaded node never reports itself as a leaf, so it shows an expand handle before its
		// children are read.
		return fileNode.invalidatePath() && super.isLeaf(node);
	}

	@Override
	protected final void setTree(CustomTree tree) {
		super.setTree(tree);
		tree.addTreeWillExpandListener(new FileTreeWillExpandListener(this));
		tree.addTreeExpansionListener(new FileTreeExpansionListener(this));
	}

	public final boolean getShowHidden() {
		return this.showHidden;
	}

	public final void setShowHidden(boolean showHidden) {
		// An unchanged value returns early and avoids a full reload.
		if (this.showHidden == showHidden) {
			return;
		}
		this.showHidden = showHidden;
		reload();
	}

	public final void navigateTo(File dir) {
		expandAndSelect(dir, true);
	}

	public final void reload() {
		// Remember the selection and whether it was expanded, so both can be restored after
		// resynchronizing.
		FileNode2 previous = (FileNode2) ActionComponent.getSingleSelectedNode(getTree());
		boolean expanded = previous != null && getTree().isExpanded(previous.getTreePath());
		Iterator iter = new BreadthFirstIterator((FileNode2) getRootNode());
		while (iter.hasNext()) {
			FileNode2 node = (FileNode2) iter.next();
			// Childless nodes are marked unloaded, so they show as expandable again and are reread
			// when opened.
			if (node.getChildCount() == 0) {
				node.setLoaded(false);
			}
		}
		TreeSynchronizer sync = TreeSynchronizer.create(this, new FileTreeModelAdapter(this));
		sync.synchronize(getRootNode(), true, null);
		if (previous != null) {
			expandAndSelect(previous.getFile(), expanded);
		}
	}

	private void expandAndSelect(File dir, boolean expanded) {
		// A missing or non-directory target falls back to the working directory. Separators become
		// '/' so the path splits the same way on every platform.
		String fullPath = dir != null && dir.isDirectory()
			? dir.getAbsolutePath() : System.getProperty("user.dir");
		fullPath = fullPath.replace(File.separatorChar, '/');
		FileNode2 node = (FileNode2) getRootNode();
		this.loadChildren(node);
		StringTokenizer st = new StringTokenizer(fullPath, "/");
		// Descend one segment at a time, loading each level and matching segments by sort key. A
		// segment with no match stops the walk at the deepest node found.
		while (st.hasMoreTokens()) {
			String name = st.nextToken();
			FileNode2 child = findChild(node, name);
			if (child == null) {
				break;
			}
			node = child;
			this.loadChildren(child);
		}
		FileNode2 found = node;
		// Raises the suspend depth so that expanding the path neither reloads the nodes just
		// loaded nor scrolls part way. The finally block lowers it again.
		this.setSuspended(false);
		try {
			TreePath path = node.getTreePath();
			CustomTree tree = getTree();
			// With expanded false, only the parent is expanded, so the target is visible but stays
			// closed.
			tree.expandPath(expanded ? path : path.getParentPath());
			tree.setSelectionPath(path);
			tree.scrollPathToVisible(path);
		} finally {
			this.setSuspended(true);
		}
		this.scrollToFit(found);
	}

	/**
	 * Rereads the directory on every call and reports the node's whole subtree as changed.
	 */
	void loadChildren(FileNode2 node) {
		node.setChildren(listChildren(node.getFile()));
		this.fireTreeStructureChanged(node.getTreePath());
	}

	private static FileNode2 findChild(FileNode2 parent, String name) {
		for (FileNode2 link : (List<FileNode2>) parent.getChildList()) {
			String key = link.getSortKey();
			if (Comparisons.equalsNullSafe(key, name)) {
				return link;
			}
		}
		return null;
	}

	void scrollToFit(FileNode2 node) {
		// Returns early while suspended, or when the node has no bounds, for example inside a
		// collapsed parent.
		if (!this.isNotSuspended()) {
			return;
		}
		CustomTree tree = getTree();
		Rectangle bounds = tree.getPathBounds(node.getTreePath());
		if (bounds == null) {
			return;
		}
		// The union of the node's bounds and those of its laid-out children lets one scroll show
		// as many children as fit.
		for (FileNode2 link : (List<FileNode2>) node.getChildList()) {
			Rectangle area = tree.getPathBounds(link.getTreePath());
			if (area != null) {
				bounds.add(area);
			}
		}
		tree.scrollRectToVisible(bounds);
	}

	final boolean isNotSuspended() {
		return this.suspendDepth == 0;
	}

	private void setSuspended(boolean suspended) {
		if (suspended) {
			Log2.check(this.suspendDepth > 0, "method too often called with false");
			--this.suspendDepth;
		} else {
			++this.suspendDepth;
		}
	}

	private List listChildren(File dir) {
		List files = this.loadFiles(dir);
		List nodes = new ArrayList(files.size());
		for (File child : (List<File>) files) {
			nodes.add(FileNode2.fromFile(child));
		}
		return nodes;
	}

	List loadFiles(File dir) {
		List files;
		if (dir != null) {
			files = DigestUtil.listFiles(dir);
		} else {
			File[] roots = File.listRoots();
			// With a single root, that root's contents form the top level; with several roots, the
			// roots themselves form it.
			files = roots.length == 1 ? DigestUtil.listFiles(roots[0]) : Arrays.asList(roots);
		}
		List list = new ArrayList(files);
		// On Windows the top-level root list is kept unfiltered. Everywhere else, entries that are
		// not directories are dropped, and the showHidden flag takes part in the filter.
		if (dir != null || !Platform.isWindows()) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				File file = (File) iter.next();
				if (!file.isDirectory() || !this.showHidden && DigestUtil.isAccessible(file)) {
					iter.remove();
				}
			}
		}
		// Sorted by name ignoring case, the same order FileTreeModelAdapter.compare uses.
		Collections.sort(list, new FileNameComparator2(this));
		return list;
	}
}
