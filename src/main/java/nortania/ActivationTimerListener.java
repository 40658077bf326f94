/*
 * Sends WindowActivationManager's delayed window-change notice. Each time the timer fires, it
 * builds an activatedWindow property change from the manager's previous and current window, stores
 * the current window as the new previous one, and then hands that same event to every registered
 * listener.
 */
package nortania;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

final class ActivationTimerListener implements ActionListener {

    ActivationTimerListener(final WindowActivationManager manager) {
        this.manager = manager;
    }

    public final void actionPerformed(final ActionEvent e) {

        final PropertyChangeEvent change = new PropertyChangeEvent(this.manager,
                "activatedWindow", this.manager.previousWindow,
                this.manager.currentWindow);
        // This runs before the listener loop, so a listener that reads previousWindow already sees
        // the window that this event reports as the new value.
        this.manager.previousWindow = this.manager.currentWindow;

        if (this.manager.listeners.isEmpty()) return;
        for (final Iterator i = this.manager.listeners.iterator(); i.hasNext();)
            ((PropertyChangeListener)i.next()).propertyChange(change);
    }

    private WindowActivationManager manager;

}
