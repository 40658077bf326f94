/*
 * Keeps a ValueListener subscribed to the shared RelativeDateFormatter only while the watched
 * component sits in a shown hierarchy: ancestorAdded subscribes it, ancestorRemoved unsubscribes
 * it, and moves are ignored.
 */
package nortania;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

final class AncestorRegistrar implements AncestorListener {

    private ValueListener listener;

    AncestorRegistrar(DateColumn column, ValueListener listener) {
        this.listener = listener;
    }

    public final void ancestorAdded(final AncestorEvent event) {
        RelativeDateFormatter.INSTANCE.addListener(listener);
    }

    public final void ancestorRemoved(final AncestorEvent event) {
        RelativeDateFormatter.INSTANCE.removeListener(listener);
    }

    public final void ancestorMoved(final AncestorEvent event) {
    }

}
