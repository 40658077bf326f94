package nortania;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A compared folder pair. getChildren gives its file pairs and getNodes its folder pairs. The
 * state is onlyLeft or onlyRight when the folder exists on one side only, otherwise modified when
 * any pair below differs and unchanged when none does.
 */
public final class FolderNode extends DiffEntry implements HierarchyNode {
    private final List files = new ArrayList();

    private final List folders = new ArrayList();

    private CompareResult state;

    public static FolderNode create(DirectoryRoot leftRoot, DirectoryRoot rightRoot) {
        return new FolderNode(leftRoot, rightRoot);
    }

    public static FolderNode createChild(PathName relativePath, FolderNode parent, String alternateName) {
        return new FolderNode(parent, relativePath, alternateName);
    }

    private FolderNode(DirectoryRoot leftRoot, DirectoryRoot rightRoot) {
        super(leftRoot, rightRoot);
    }

    private FolderNode(FolderNode parent, PathName relativePath, String alternateName) {
        super(parent, relativePath, alternateName);
    }

    /**
     * The key of a folder is the folder itself.
     */
    public final Object getKey() {
        return this;
    }

    /**
     * The file pairs; the list cannot be changed through this view.
     */
    public final List getChildren() {
        return Collections.unmodifiableList(files);
    }

    /**
     * The folder pairs; the list cannot be changed through this view.
     */
    public final List getNodes() {
        return Collections.unmodifiableList(folders);
    }

    /**
     * The elements are copied, so later changes to fileChildren do not reach this folder.
     */
    public final void setFileChildren(List fileChildren) {
        files.clear();
        files.addAll(fileChildren);
    }

    public final void clearFolderChildren() {
        folders.clear();
    }

    public final void addFolderChild(FolderNode folder) {
        folders.add(folder);
    }

    /**
     * Removes a file or folder pair from this folder.
     */
    public final void remove(DiffEntry entry) {
        // Anything that is not a FolderNode is taken to be a file pair.
        if (entry instanceof FolderNode) {
            folders.remove(entry);
        } else {
            files.remove(entry);
        }
    }

    /**
     * Null until the tree has been finished or the state updated.
     */
    public final CompareResult getState() {
        return state;
    }

    /**
     * Computes the state of every folder of the tree below and including this one, deepest first.
     */
    public final void finishCompare() {
        // Children first, so each child's state is set when this folder reads it.
        for (Iterator i = folders.iterator(); i.hasNext(); ) {
            ((FolderNode) i.next()).finishCompare();
        }
        updateState();
    }

    /**
     * Recomputes the state of this folder and then of each folder above it.
     */
    public final void updateAncestors() {
        // Stops after the root, whose getParent is null.
        for (FolderNode folder = this; folder != null; folder = folder.getParent()) {
            folder.updateState();
        }
    }

    private void updateState() {
        // isDirectory is false for a file, so a file in place of the folder counts as missing.
        boolean leftExists = getLeftFile().isDirectory();
        boolean rightExists = getRightFile().isDirectory();
        // A one-sided folder takes its state without looking at its children.
        if (leftExists && !rightExists) {
            state = CompareResult.onlyLeft;
            return;
        }
        if (!leftExists && rightExists) {
            state = CompareResult.onlyRight;
            return;
        }
        // An empty folder, or one missing on both sides with no differing children, is unchanged.
        CompareResult result = CompareResult.unchanged;
        for (Iterator i = files.iterator(); i.hasNext(); ) {
            // A file not yet compared has a null result and so makes the folder modified.
            if (((FileNode) i.next()).getComparison() != CompareResult.unchanged) {
                result = CompareResult.modified;
            }
        }
        for (Iterator i = folders.iterator(); i.hasNext(); ) {
            // A child folder whose state is still null also counts as different.
            if (((FolderNode) i.next()).getState() != CompareResult.unchanged) {
                result = CompareResult.modified;
            }
        }
        state = result;
    }
}
