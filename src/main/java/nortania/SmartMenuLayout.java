/*
 * Vertical menu layout that, before each size query or layout pass, has SmartPopupMenuUI give
 * icon-less plain menu items a blank icon so their texts line up, then defers to
 * DefaultMenuLayout.
 */
package nortania;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.plaf.basic.DefaultMenuLayout;

/**
 * This layout aligns the texts of plain menu items before each layout computation,
 * see {@link SmartPopupMenuUI#alignItemIcons}.
 */

final class SmartMenuLayout extends DefaultMenuLayout {
    /**
     * The popup UI whose items are aligned; alignItemIcons reads its popupMenu.
     */
    private SmartPopupMenuUI owner;

    SmartMenuLayout(SmartPopupMenuUI owner, Container target, int axis) {
        // Always lays out along the Y axis, whatever axis is passed in.
        super(target, BoxLayout.Y_AXIS);
        this.owner = owner;
    }

    public final void addLayoutComponent(Component comp, Object constraints) {
        super.addLayoutComponent(comp, constraints);
    }

    public final void removeLayoutComponent(Component comp) {
        super.removeLayoutComponent(comp);
    }

    /**
     * Alignment runs first because setting blank icons changes item widths, which the sizes
     * returned by the superclass depend on.
     */
    public final Dimension preferredLayoutSize(Container target) {
        SmartPopupMenuUI.alignItemIcons(owner);
        return super.preferredLayoutSize(target);
    }

    public final void layoutContainer(Container target) {
        SmartPopupMenuUI.alignItemIcons(owner);
        super.layoutContainer(target);
    }

    public final Dimension maximumLayoutSize(Container target) {
        SmartPopupMenuUI.alignItemIcons(owner);
        return super.maximumLayoutSize(target);
    }

    public final Dimension minimumLayoutSize(Container target) {
        SmartPopupMenuUI.alignItemIcons(owner);
        return super.minimumLayoutSize(target);
    }
}
