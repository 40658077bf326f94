package nortania;

import java.util.Comparator;

/**
 * Orders tree nodes by their names, as the given comparator orders the names.
 */
final class ChildSorter implements Comparator {
    private final Namer namer;
    private final Comparator order;

    ChildSorter(Namer namer, Comparator order) {
        // Both are checked here, so compare never meets a missing namer or order.
        this.namer = Log2.checkNotNull(namer);
        this.order = Log2.checkNotNull(order);
    }

    public final int compare(Object first, Object second) {
        return order.compare(namer.getName(first), namer.getName(second));
    }
}
