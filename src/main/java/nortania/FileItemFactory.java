/*
 * Creates a FileNode for a name under a parent folder and compares its two sides at once with the
 * DiffStrategy given at construction. Every returned node has therefore already been compared, and
 * IOExceptions from the comparison reach the caller.
 */
package nortania;

import java.io.IOException;

public final class FileItemFactory implements ItemFactory {
    private final DiffStrategy filter;

    public FileItemFactory(DiffStrategy filter) {
        Log2.checkNotNull(filter);
        this.filter = filter;
    }

    public final Object create(String name, String otherName, FolderNode parent, ProgressListener2 progress) throws IOException {
        ProgressListener2 progressListener = progress;
        FolderNode parentNode = parent;
        FileNode item = new FileNode(parentNode, PathName.resolve(parentNode.getRelativePath(), name), otherName);
        item.compare(progressListener, filter);
        return item;
    }
}
