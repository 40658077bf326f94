/*
 * Loads a node's directory contents from disk just before it expands, so each expansion shows a
 * fresh listing. It skips loading while FileTree is suspended during navigation, which loads the
 * path itself.
 */
package nortania;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.TreePath;

final class FileTreeWillExpandListener implements TreeWillExpandListener {

	private FileTree owner;

	FileTreeWillExpandListener(FileTree owner) {
		this.owner = owner;
	}

	public final void treeWillExpand(TreeExpansionEvent e) {
		TreePath path = e.getPath();
		FileNode2 node = (FileNode2) path.getLastPathComponent();
		if (owner.isNotSuspended()) {
			owner.loadChildren(node);
		}
	}
	
	public final void treeWillCollapse(TreeExpansionEvent e) {}
}
