package nortania;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

/**
 * A {@link LayoutManager2} which delegates to abstract methods while holding the tree lock.
 */
abstract class AbstractLayoutManager implements LayoutManager2 {
    /**
     * Adds a child component.
     *
     * @param comp
     *            the component to be added
     * @param constraint
     *            the object describing the layout of the component
     */
    protected abstract void addChild(Component comp, Object constraint);

    /**
     * Removes a child component.
     *
     * @param comp
     *            the component to be removed
     */
    protected abstract void removeChild(Component comp);

    /**
     * Computes the preferred size of the container.
     *
     * @param insets
     *            the insets of the container
     * @return the computed size
     */
    protected abstract Dimension computePreferredSize(Insets insets);

    /**
     * Computes the minimum size of the container.
     *
     * @param insets
     *            the insets of the container
     * @return the computed size
     */
    protected abstract Dimension computeMinimumSize(Insets insets);

    /**
     * Layout the container children.
     *
     * @param size
     *            the size of the container
     * @param insets
     *            the insets of the container
     */
    protected abstract void layoutChildren(Dimension size, Insets insets);

    /**
     * Runs under the component's tree lock so the subclass can change its child bookkeeping while
     * AWT is not laying out or measuring the same tree.
     */
    public final void addLayoutComponent(Component comp, Object constraint) {
        synchronized (comp.getTreeLock()) {
            addChild(comp, constraint);
        }
    }

    /**
     * Takes the tree lock just as adding does, so removal cannot interleave with a layout pass.
     */
    public final void removeLayoutComponent(Component comp) {
        synchronized (comp.getTreeLock()) {
            removeChild(comp);
        }
    }

    /**
     * Only the parent's insets are passed on; the subclass must work out the size from children it
     * recorded through addChild.
     */
    public final Dimension preferredLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            return computePreferredSize(parent.getInsets());
        }
    }

    public final Dimension minimumLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            return computeMinimumSize(parent.getInsets());
        }
    }

    /**
     * Size and insets are read inside the lock, so the subclass lays out against one consistent
     * snapshot of the parent.
     */
    public final void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Dimension size = parent.getSize();
            Insets insets = parent.getInsets();

            layoutChildren(size, insets);
        }
    }

    /**
     * No upper bound: the container may grow without limit.
     */
    public final Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public final float getLayoutAlignmentX(Container target) {
        return 0f;
    }

    public final float getLayoutAlignmentY(Container target) {
        return 0f;
    }


    /**
     * Only the constraint-based add is supported; adding by name always throws.
     */
    public final void addLayoutComponent(String name, Component comp) {
        throw new UnsupportedOperationException();
    }
}
