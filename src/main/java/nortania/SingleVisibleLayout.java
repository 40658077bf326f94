package nortania;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;

/**
 * LayoutManager which make a single component in the components list visible and enlarges it over
 * the full area.
 */
final class SingleVisibleLayout implements LayoutManager2 {
    /**
     * Every entry point asserts the event dispatch thread, because the layout changes child
     * visibility directly.
     */
    public SingleVisibleLayout() {
        SwingThreads.assertEdt();
    }

    /**
     * Implements  {@link java.awt.LayoutManager#addLayoutComponent}. This method updates the
     * component's visibility. If the component is the only child, it is made visible. Otherwise it
     * is hidden.
     */
    public void addLayoutComponent(String name, Component comp) {
        SwingThreads.assertEdt();

        if (name != null)
            comp.setName(name);

        // The child is already counted in the parent when this runs, so a count of 1 means it is
        // the first child, and only that one starts out visible.
        comp.setVisible(comp.getParent().getComponentCount() == 1);
    }

    /**
     * Implements  {@link java.awt.LayoutManager#removeLayoutComponent}. If the removed child was
     * visible, the first remaining child of the parent is made visible.
     */
    public void removeLayoutComponent(Component comp) {
        SwingThreads.assertEdt();

        // Only removing the visible child calls for a replacement; removing a hidden child leaves
        // the visible one alone.
        if (comp.isVisible()) {
            Container parent = comp.getParent();
            int componentCount = parent.getComponentCount();

            // The guard covers the last child going away, which leaves nothing to show. The
            // removed child may still be counted at this point, so it is skipped.
            if (componentCount > 0) {
                for (Component child : parent.getComponents()) {
                    if (child != comp) {
                        child.setVisible(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Implements  {@link java.awt.LayoutManager#preferredLayoutSize}. This method obtains the
     * maximum width/height of all children and adds the size of the parent insets.
     */
    public Dimension preferredLayoutSize(Container parent) {
        return measureContainer(parent, true);
    }

    /**
     * Implements  {@link java.awt.LayoutManager#minimumLayoutSize}. This method obtains the
     * maximum width/height of all children and adds the size of the parent insets.
     */
    public Dimension minimumLayoutSize(Container parent) {
        return measureContainer(parent, false);
    }

    /**
     * Implements  {@link java.awt.LayoutManager#layoutContainer}. Enlarges every child to fill
     * the whole content area of the panel.
     */
    public void layoutContainer(Container parent) {
        SwingThreads.assertEdt();

        Insets insets = parent.getInsets();
        Rectangle bounds = parent.getBounds();
        // Every child gets the same content rectangle. Example: bounds 200x100 with insets of 5 on
        // all sides gives 190x90 at (5,5).
        int componentWidth = bounds.width - insets.left - insets.right;
        int componentHeight = bounds.height - insets.top - insets.bottom;

        // Hidden children are sized as well, so switching the visible one needs no new layout to
        // fill the area.
        for (Component component : parent.getComponents()) {
            component.setBounds(insets.left, insets.top, componentWidth, componentHeight);
        }
    }

    public void addLayoutComponent(Component comp, Object constraints) {
        SwingThreads.assertEdt();

        // Same rule as the named add: only the first child added starts out visible.
        comp.setVisible(comp.getParent().getComponentCount() == 1);
    }

    public Dimension maximumLayoutSize(Container target) {
        // The maximum equals the preferred size, so the container is not meant to grow beyond its
        // largest child.
        return preferredLayoutSize(target);
    }

    public float getLayoutAlignmentX(Container target) {
        return 0f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0f;
    }

    public void invalidateLayout(Container target) {
        SwingThreads.assertEdt();
    }

    /**
     * Computes the preferred or minimum size for the given container.
     *
     * @param container The container.
     * @param preferred True if the preferred size should be calculated, false if the minimum size
     *                  should be calculated.
     */
    private static Dimension measureContainer(Container container, boolean preferred) {
        SwingThreads.assertEdt();

        int width = 0;
        int height = 0;

        // Measures every child, hidden ones included, so the size stays the same whichever card is
        // shown. Example: children of 100x20 and 50x40 give 100x40 before the insets are added.
        for (Component child : container.getComponents()) {
            Dimension dim = preferred ? child.getPreferredSize() : child.getMinimumSize();
            if (dim.width > width)
                width = dim.width;

            if (dim.height > height)
                height = dim.height;
        }

        Insets insets = container.getInsets();
        width += insets.left + insets.right;
        height += insets.top + insets.bottom;

        return new Dimension(width, height);
    }
}
