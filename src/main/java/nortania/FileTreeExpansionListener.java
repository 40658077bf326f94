/*
 * After a directory node expands, scrolls it and its children into view through
 * FileTree.scrollToFit, which does nothing while the tree is suspended.
 */
package nortania;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;

final class FileTreeExpansionListener implements TreeExpansionListener {

	private FileTree owner;

	FileTreeExpansionListener(FileTree owner) {
		this.owner = owner;
	}

	public final void treeExpanded(TreeExpansionEvent e) {
		TreePath path = e.getPath();
		FileNode2 node = (FileNode2) path.getLastPathComponent();
		owner.scrollToFit(node);
	}
	
	public final void treeCollapsed(TreeExpansionEvent e) {}
}
