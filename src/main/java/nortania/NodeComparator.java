package nortania;

import java.util.Comparator;

/**
 * Orders file and folder pairs by their relative paths, so that a folder comes right before the
 * pairs below it.
 */
final class NodeComparator implements Comparator {
    public final int compare(Object o, Object o2) {
        DiffEntry first = (DiffEntry) o;
        DiffEntry second = (DiffEntry) o2;
        // Both objects must be DiffEntry; PathComparator alone decides the order of the paths.
        return PathComparator.compare(first.getRelativePath(), second.getRelativePath());
    }
}
