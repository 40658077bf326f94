/*
 * Menu item delegate that replaces the default mouse listener with MenuItemMouseHandler, which
 * changes selection when the pointer leaves an item. Public doClick and the nested handler class
 * give access to protected parts of BasicMenuItemUI.
 */
package nortania;

import javax.swing.JComponent;
import javax.swing.MenuSelectionManager;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuItemUI;

public final class ThemeMenuItemUI extends BasicMenuItemUI {
    /**
     * Each item gets its own delegate; with the constructor private, this factory is the only way
     * to create one.
     */
    public static ComponentUI createUI(JComponent component) {
        return new ThemeMenuItemUI();
    }

    private ThemeMenuItemUI() {
    }

    protected final MouseInputListener createMouseInputListener(JComponent component) {
        return new MenuItemMouseHandler(this);
    }

    /**
     * Only calls the base, widening the protected method to public.
     */
    public final void doClick(MenuSelectionManager manager) {
        super.doClick(manager);
    }

    /**
     * Makes the protected BasicMenuItemUI.MouseInputHandler reachable for MenuItemMouseHandler.
     */
    class MouseInputHandler extends BasicMenuItemUI.MouseInputHandler {
    }
}
