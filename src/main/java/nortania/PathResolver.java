package nortania;

import java.io.File;

/**
 * Resolves source and target paths for file operations.
 */
public interface PathResolver {
    /**
     * Returns true if the node needs to be copied.
     */
    boolean isCopy(FileNode node);

    /**
     * Returns true if the node needs to be deleted.
     */
    boolean isDelete(FileNode node);

    /**
     * Returns the actual source path of the file.
     */
    File getSource(DiffEntry node);

    /**
     * Returns the actual target path of the file.
     */
    File getTarget(DiffEntry node);
}
