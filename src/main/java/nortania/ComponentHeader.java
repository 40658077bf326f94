package nortania;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JComponent;

/**
 * Groups layout lines and extra components together
 * and collects all of their components.
 */
public final class ComponentHeader {
    /**
     * Lines in registration order. Their components come first in getAllComponents, in this order.
     */
    private final Collection cells = new ArrayList(4);
    private Collection extras;
    /**
     * Null means stale. Any added extra or change to a grouped line resets it, and the next
     * getAllComponents rebuilds it.
     */
    private transient Collection cache;

    /**
     * Adds an extra component that is reported along with the components of the grouped lines.
     */
    public final void addExtra(final JComponent c) {
        if (c == null) {
            throw new IllegalArgumentException("expected not-null component");
        }
        if (extras == null) {
            extras = new LinkedList();
        }
        extras.add(c);
        cache = null;
    }

    /**
     * Gets all components of the grouped lines, including the extras.
     */
    final Collection getAllComponents() {
        // Returns the cached list itself, so callers must not modify it.
        if (cache == null) {
            cache = new ArrayList();
            for (final Iterator iterator = cells.iterator(); iterator.hasNext();) {
                final LayoutLine cell = (LayoutLine) iterator.next();
                cache.addAll(cell.getComponents());
            }
            if (extras != null) {
                cache.addAll(extras);
            }
        }
        return cache;
    }

    /**
     * The cache is not reset here. Lines register from the LayoutLine constructor while still
     * empty, so the cached list stays correct.
     */
    final void addLine(final LayoutLine field) {
        if (field == null) {
            throw new NullPointerException("columnOrRow must not be null");
        }
        cells.add(field);
    }

    final void clearCache() {
        cache = null;
    }
}
