/*
 * Deferred task that moves a menu item's doClick key binding from one keystroke to another in the
 * item's WHEN_IN_FOCUSED_WINDOW input map (condition 2), using MenuItemBinding.rebind.
 */
package nortania;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

final class AcceleratorRebinder implements Runnable {
    AcceleratorRebinder(MenuItemBinding binding, JMenuItem menuItem, KeyStroke from, KeyStroke to) {
        __binding = binding;
        __menuItem = menuItem;
        __from = from;
        __to = to;
    }

    public final void run() {
        this.__binding.rebind(this.__menuItem.getInputMap(2), this.__from, this.__to);
    }

    private MenuItemBinding __binding;
    private JMenuItem __menuItem;
    private KeyStroke __from;
    private KeyStroke __to;
}
