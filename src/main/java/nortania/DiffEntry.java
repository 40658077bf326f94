package nortania;

import java.io.File;

/**
 * A compared pair of a directory compare: the file or folder at the same relative path below the
 * left and the right root directory. The alternate name is the other side's spelling of the name
 * when the lookup keys match but the names differ; a synchronization applies it as a rename.
 */
public abstract class DiffEntry implements SyncItem {
    private final DirectoryRoot leftRoot;

    private final DirectoryRoot rightRoot;

    private final FolderNode parent;

    private final PathName relativePath;

    private String alternateName;

    private boolean flagged;

    /**
     * Creates the root pair, whose relative path is the root path.
     */
    DiffEntry(DirectoryRoot leftRoot, DirectoryRoot rightRoot) {
        Log2.checkNotNull(leftRoot);
        Log2.checkNotNull(rightRoot);
        this.leftRoot = leftRoot;
        this.rightRoot = rightRoot;
        this.parent = null;
        this.relativePath = PathName.ROOT;
    }

    /**
     * Creates a pair below parent; it shares the parent's root directories.
     */
    DiffEntry(FolderNode parent, PathName relativePath, String alternateName) {
        Log2.checkNotNull(parent);
        Log2.checkNotNull(relativePath);
        // The private root fields are reachable only through a DiffEntry reference, not through
        // the FolderNode type.
        DiffEntry parentEntry = parent;
        // A child always shares its parent's roots, so the whole tree resolves against the same
        // two directories.
        this.leftRoot = parentEntry.leftRoot;
        this.rightRoot = parentEntry.rightRoot;
        this.parent = parent;
        this.relativePath = relativePath;
        // Null when both sides use the same spelling.
        this.alternateName = alternateName;
    }

    /**
     * Returns null for the root pair.
     */
    public final FolderNode getParent() {
        return parent;
    }

    public final PathName getRelativePath() {
        return relativePath;
    }

    /**
     * Empty for the root pair.
     */
    public final String getName() {
        return relativePath.getName();
    }

    /**
     * Returns null when both sides are spelled alike or the rename has been applied.
     */
    public final String getAlternateName() {
        return alternateName;
    }

    public final void clearName() {
        alternateName = null;
    }

    public final boolean isFlagged() {
        return flagged;
    }

    public final void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    /**
     * The file need not exist.
     */
    public final File getLeftFile() {
        return leftRoot.resolve(relativePath);
    }

    public final File getRightFile() {
        return rightRoot.resolve(relativePath);
    }
}
