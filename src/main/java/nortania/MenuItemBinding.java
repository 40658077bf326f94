/*
 * Binding for menu items that, beyond the shared button properties, installs the action's
 * accelerator and keeps its short description as a client property. When an accelerator normalizes
 * to a different keystroke, AcceleratorRebinder later moves the item's doClick entry to the
 * normalized key through rebind.
 */
package nortania;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class MenuItemBinding extends ActionBinding {
    MenuItemBinding(JMenuItem component) {
        super(component);
    }

    public void syncFromAction(AbstractAction action) {
        super.syncFromAction(action);
        String name = ObjectWriter.getName(action);
        String description = ObjectWriter.getShortDescription(action);
        // Routed through handlePropertyChange so the initial sync and later updates share one code
        // path.
        this.handlePropertyChange("AcceleratorKey", (Object) null, ObjectWriter.getAccelerator(action));
        this.handlePropertyChange("ShortDescription", (Object) null, description);
        // The tooltip checks below only log errors, and they are skipped when
        // ClassNames.isRunningAsApplication() returns true.
        if (!ClassNames.isRunningAsApplication()) {
            if (Comparisons.equalsNullSafe(name, description)) {
                SwingButtonFactory.LOG.error("action \'" + ClassNames.describe(action) + "\': same name and tooltip " + "(\'" + name + "\')");
            } else if (description != "") {
                if (description == null) {
                    SwingButtonFactory.LOG.error("no tooltip specified for \'" + ClassNames.describe(action) + "\' (\'" + name + "\')");
                } else if (!description.endsWith(".")) {
                    SwingButtonFactory.LOG.error("tooltip for \'" + ClassNames.describe(action) + "\' (\'" + name + "\')" + " does not end with period");
                }
            }
        }

    }

    protected void handlePropertyChange(String key, Object oldValue, Object newValue) {
        JMenuItem menuItem = (JMenuItem) this.getComponent();
        if (key.equals("AcceleratorKey")) {
            KeyStroke newAccelerator = (KeyStroke) newValue;
            menuItem.setAccelerator(newAccelerator);
            KeyStroke normalized = KeyStrokeText.normalize(newAccelerator);
            if (newAccelerator != normalized) {
                // Deferred to a later turn of the event thread; the comparison is by reference, so
                // this runs only when normalize returns a different instance.
                SwingUtilities.invokeLater(new AcceleratorRebinder(this, menuItem, newAccelerator, normalized));
            }
        } else if (key.equals("ShortDescription")) {
            // Stored as a client property instead of a tooltip, which replaces ActionBinding's
            // tooltip handling for menu items.
            menuItem.putClientProperty("ShortDescription", newValue);
        } else {
            super.handlePropertyChange(key, oldValue, newValue);
        }

    }

    /**
     * Searches the deepest ancestor map first and moves only an entry bound to doClick, returning
     * true once it has moved one so that outer maps are left alone.
     */
    boolean rebind(InputMap inputMap, KeyStroke from, KeyStroke to) {
        InputMap parent = inputMap.getParent();
        if (parent != null && this.rebind(parent, from, to)) {
            return true;
        } else {
            Object value = inputMap.get(from);
            if (!"doClick".equals(value)) {
                return false;
            } else {
                inputMap.remove(from);
                inputMap.put(to, value);
                return true;
            }
        }
    }
}
