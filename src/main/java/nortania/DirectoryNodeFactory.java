/*
 * Creates a child FolderNode whose path is the parent's path joined with name, passing the other
 * side's name through. The progress listener is not used.
 */
package nortania;

public final class DirectoryNodeFactory implements ItemFactory {
    public final Object create(String name, String otherName, FolderNode parent, ProgressListener2 progress) {
        ProgressListener2 progressListener = progress;
        FolderNode parentNode = parent;
        return FolderNode.createChild(PathName.resolve(parentNode.getRelativePath(), name), parentNode, otherName);
    }
}
