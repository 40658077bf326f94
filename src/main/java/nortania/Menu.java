/*
 * Exposes a JPopupMenu through a single getter.
 */
package nortania;

import javax.swing.JPopupMenu;

public interface Menu {
    JPopupMenu getPopupMenu();
}
