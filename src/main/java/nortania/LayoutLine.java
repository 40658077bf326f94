/*
 * Describes one column or row of the table layout: a requested size, a stretch policy, and the
 * components that occupy only this line. A line created with a ComponentHeader registers itself
 * with that header. Each add or remove then clears the header's cached list, so the next
 * getAllComponents call rebuilds it from every line in the group.
 */
package nortania;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

final class LayoutLine {
    private final int size;
    private final Stretch stretch;
    private final ComponentHeader owner;
    private List components;

    public LayoutLine(final int size, final Stretch stretch, final ComponentHeader header) {
        if (stretch == null) {
            throw new NullPointerException("stretchValue must not be null");
        }
        this.size = size;
        this.stretch = stretch;
        owner = header;
        // A null header is allowed and leaves the line standalone, measured only from its own
        // components.
        if (header != null) {
            header.addLine(this);
        }
    }

    @Override
    public final String toString() {
        return "size = " + size + ", stretch = " + stretch + ", components = " + components;
    }

    /**
     * @return the specified size in pixels if positive,
     * otherwise the size is measured from the components
     */
    public final int getSize() {
        return size;
    }

    public final Stretch getStretch() {
        return stretch;
    }

    public final Collection getComponents() {
        // Before the first add, an empty immutable list stands in; after it, the live list itself
        // is returned.
        return components == null ? Collections.emptyList() : components;
    }

    public final Collection getAllComponents() {
        // With a header, the result covers the components of every line in the group, so grouped
        // lines are measured against all of them together.
        return owner == null ? getComponents() : owner.getAllComponents();
    }

    public final void addComponent(final Component component) {
        if (components == null) {
            components = new ArrayList();
        }
        components.add(component);
        if (owner != null) {
            owner.clearCache();
        }
    }

    /**
     * Removing a component the line never held leaves the list unchanged, but the group cache is
     * still cleared.
     */
    public final void removeComponent(final Component component) {
        if (components != null) {
            components.remove(component);
        }
        if (owner != null) {
            owner.clearCache();
        }
    }
}
