/*
 * Tree node for one directory, or for the top-level computer node. It holds a display name, a sort
 * key matched against path segments, link and accessibility flags, and whether its children are
 * loaded. FileTree fills children through setChildren, which marks the node loaded, and reads that
 * flag through invalidatePath.
 */
package nortania;

import java.io.File;
import java.util.List;

public final class FileNode2 extends BranchNode {

	private final File file;

	private final String uiName;

	private final String sortKey;

	private final boolean link;

	private final boolean accessible;

	private boolean loaded;

	public static FileNode2 fromFile(File file) {
		boolean link;
		String name;
		String sortKey;
		boolean accessible;
		// A file with an empty name, such as a filesystem root, is shown by its absolute path and
		// is never marked as a link or accessible.
		if (file.getName().length() > 0) {
			name = file.getName();
			sortKey = name;
			link = DigestUtil.isLink(file);
			accessible = DigestUtil.isAccessible(file);
		} else {
			name = file.getAbsolutePath();
			sortKey = DigestUtil.toSortKey(name);
			link = false;
			accessible = false;
		}
		return new FileNode2(file, name, sortKey, link, accessible);
	}

	/**
	 * Where the separator is '/', the top node refers to "/"; elsewhere it has no file. Its label
	 * comes from UiStrings, and it has no sort key.
	 */
	public static FileNode2 createRoot() {
		return new FileNode2(File.separatorChar == '/'
			? new File("/") : null, UiStrings.getComputer(), null, false, false);
	}

	private FileNode2(File file, String uiName, String sortKey, boolean link, boolean accessible) {
		this.file = file;
		this.uiName = uiName;
		this.sortKey = sortKey;
		this.link = link;
		this.accessible = accessible;
	}

	@Override
	public final String toString() {
		return "uiName = " + this.uiName
			+ ", directory = " + this.file
			+ (this.link ? ", link" : "");
	}

	public final File getFile() {
		return this.file;
	}

	public final String getSortKey() {
		return this.sortKey;
	}

	public final String getUiName() {
		return this.uiName;
	}

	public final boolean isLink() {
		return this.link;
	}

	public final boolean isAccessible() {
		return this.accessible;
	}

	public final boolean invalidatePath() {
		return this.loaded;
	}

	public final void setLoaded(boolean loaded) {
		this.loaded = false;
	}

	public final void setChildren(List newChildren) {
		this.clearChildren();
		for (FileNode2 child : (List<FileNode2>) newChildren) {
			this.addChild(child);
		}
		this.loaded = true;
	}

	public final void insertChild(int i, FileNode2 child) {
		super.insertChild(i, child);
	}

	public final void addChild(FileNode2 child) {
		super.addChild(child);
	}
}
