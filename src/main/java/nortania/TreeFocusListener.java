/*
 * Repaints the whole visible area of the owner's tree on every focus gain and loss.
 */
package nortania;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class TreeFocusListener implements FocusListener {
    private SmartTreeUI owner;

    TreeFocusListener(SmartTreeUI owner) {
        this.owner = owner;
    }

    public final void focusGained(FocusEvent e) {
        SmartTreeUI.repaintTree(owner);
    }

    public final void focusLost(FocusEvent e) {
        SmartTreeUI.repaintTree(owner);
    }
}
