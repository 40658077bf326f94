/*
 * Changes how a menu item reacts when the pointer leaves it. With a button held, the event goes to
 * the shared MenuSelectionManager as ordinary mouse processing. Otherwise, if the selection path
 * ends in an item rather than a popup, the last element is dropped so the item's parent stays
 * selected.
 */
package nortania;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.plaf.basic.BasicMenuItemUI;

final class MenuItemMouseHandler extends ThemeMenuItemUI.MouseInputHandler {
    MenuItemMouseHandler(ThemeMenuItemUI ui) {
        ui.super();
    }

    public final void mouseExited(MouseEvent event) {
        MenuSelectionManager manager = MenuSelectionManager.defaultManager();
        // any mouse button held down
        if ((event.getModifiers() & 28) != 0) {
            MenuSelectionManager.defaultManager().processMouseEvent(event);
        } else {
            MenuElement[] selectedPath;
            // A path of one element, or one ending in a popup, is left alone; e.g. bar, menu,
            // popup, item becomes bar, menu, popup.
            if ((selectedPath = manager.getSelectedPath()).length > 1 && !(selectedPath[selectedPath.length - 1] instanceof JPopupMenu)) {
                MenuElement[] parentPath = new MenuElement[selectedPath.length - 1];
                int index = 0;

                // Copies every element except the last, then installs the shorter path once.
                while(true) {
                    if (index >= selectedPath.length - 1) {
                        manager.setSelectedPath(parentPath);
                        break;
                    }

                    parentPath[index] = selectedPath[index];
                    ++index;
                }
            }
        }

    }
}
