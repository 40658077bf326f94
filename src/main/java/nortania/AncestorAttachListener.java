/*
 * Ties a toolbar button's property listener to the button's presence in a component hierarchy:
 * when added, it re-registers the listener and resyncs the button; when removed, it unregisters.
 */
package nortania;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

final class AncestorAttachListener implements AncestorListener {
    AncestorAttachListener(SwingButtonFactory factory, BaseAction action, ActionBinding binding) {
        __action = action;
        __binding = binding;
    }

    public final void ancestorAdded(AncestorEvent e) {
        // Removing first keeps the binding registered only once, even though the factory already
        // added it when creating the button.
        __action.removePropertyChangeListener(__binding);
        __action.addPropertyChangeListener(__binding);
        __binding.syncFromAction(__action);
    }

    public final void ancestorRemoved(AncestorEvent e) {
        __action.removePropertyChangeListener(__binding);
    }

    public final void ancestorMoved(AncestorEvent e) {
    }

    private BaseAction __action;
    private ActionBinding __binding;
}
