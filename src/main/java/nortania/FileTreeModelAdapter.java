/*
 * Adapts FileTree to the SortedTreeAdapter that reload's TreeSynchronizer uses. It supplies each
 * node's current files, compares nodes with files by name ignoring case, and wraps new files as
 * nodes.
 */
package nortania;

import java.io.File;
import java.util.Collections;
import java.util.List;

final class FileTreeModelAdapter implements SortedTreeAdapter {

	private FileTree owner;

	FileTreeModelAdapter(FileTree owner) {
		this.owner = owner;
	}

	public final List childrenOf(BranchNode node) {
		FileNode2 branch = (FileNode2) node;
		// Unloaded nodes report no children, so only branches that were already read are compared
		// with disk.
		if (!branch.invalidatePath()) {
			return Collections.emptyList();
		}
		File dir = branch.getFile();
		return owner.loadFiles(dir);
	}
	
	public final void insertChild(BranchNode parent, int index, BranchNode child) {
		((FileNode2) parent).insertChild(index, (FileNode2) child);
	}

	public final void attach(BranchNode parent, BranchNode child) {
		((FileNode2) parent).removeChild(child);
	}

	/**
	 * Must agree with the FileNameComparator2 order used to sort loadFiles results.
	 */
	public final int compare(BranchNode node, Object other) {
		File file = (File) other;
		return Comparisons.compareIgnoreCase(((FileNode2) node).getFile().getName(), file.getName());
	}

	public final boolean matches(BranchNode node, Object item) {
		return false;
	}

	public final BranchNode nodeFor(Object item) {
		File other = (File) item;
		return FileNode2.fromFile(other);
	}
}
