/*
 * Menu item binding for popup menus that also shows the action's small icon, applied at sync and
 * on each SmallIcon change.
 */
package nortania;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JMenuItem;

public final class MenuItemIconBinding extends MenuItemBinding {
    MenuItemIconBinding(JMenuItem component) {
        super(component);
    }

    public final void syncFromAction(AbstractAction action) {
        super.syncFromAction(action);
        this.handlePropertyChange("SmallIcon", (Object) null, ObjectWriter.getSmallIcon(action));
    }

    protected final void handlePropertyChange(String key, Object oldValue, Object newValue) {
        JMenuItem menuItem = (JMenuItem) this.getComponent();
        if (key.equals("SmallIcon")) {
            // No disabled icon is derived here, unlike ButtonBinding.
            menuItem.setIcon((Icon) newValue);
        } else {
            super.handlePropertyChange(key, oldValue, newValue);
        }

    }
}
