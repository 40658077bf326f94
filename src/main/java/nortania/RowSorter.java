package nortania;

/**
 * Names a folder pair of the directory tree: the root pair by its two directories, any other by
 * its name.
 */
final class RowSorter implements Namer {
    public final String getName(Object object) {
        DiffEntry entry = (DiffEntry) object;
        // Only the root has no parent; it shows both compared paths, joined by " - ".
        if (entry.getParent() == null) {
            return entry.getLeftFile().getPath() + " - " + entry.getRightFile().getPath();
        }
        return entry.getName();
    }
}
