/*
 * Orders FileNodes by getSize using Comparisons.compareLongs. ComparisonThread sorts its queue
 * with it.
 */
package nortania;

import java.util.Comparator;

final class ItemComparator implements Comparator {
    public final int compare(Object o, Object o2) {
        FileNode first = (FileNode) o;
        FileNode second = (FileNode) o2;
        return Comparisons.compareLongs(first.getSize(), second.getSize());
    }
}
