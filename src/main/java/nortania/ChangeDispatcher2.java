/*
 * Notifies every registered ValueListener2 of its ToggleBase owner by walking the owner's listener
 * collection and passing the owner itself to each onValue call.
 */
package nortania;

import java.util.Iterator;

final class ChangeDispatcher2 extends ReferenceCountedAction {
    private ToggleBase owner;

    ChangeDispatcher2(ToggleBase owner) {
        this.owner = owner;
    }

    @Override
    protected final void execute() {
        // The owner creates its listener list only on the first addListener, so null means nobody
        // has registered yet.
        if (this.owner.listeners == null) {
            return;
        }
        Iterator it = this.owner.listeners.iterator();
        while (it.hasNext()) {
            Object listenerObject;
            ValueListener2 listener;
            (listener = (ValueListener2) (listenerObject = it.next())).onValue(this.owner);
        }
    }

}
