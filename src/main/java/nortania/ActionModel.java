/*
 * Observable enabled flag with a list of Trigger listeners, such as TriggerActions and
 * ActionAttachments that mirror the flag into BaseActions. setEnabled notifies synchronously on
 * the event thread, while scheduleNotify queues one deferred notification through
 * DeferredNotifier. Listeners fire in registration order.
 */
package nortania;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class ActionModel implements ActionModelApi {
    protected ActionModel() {
        __listeners = new ArrayList();
        __notifier = new DeferredNotifier(this);
    }

    public final boolean isEnabled() {
        return _enabled;
    }

    /**
     * Registers the action and fires it at once, so its state reflects the model right after
     * registration.
     */
    public final void addAction(TriggerAction action) {
        if (action == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            Log2.checkNotNull(action);
            this.addListener((Trigger) action);
            action.fire();
        }
    }


    /**
     * Wraps the action in an ActionAttachment and copies the current flag into it immediately;
     * returns the same action for chaining.
     */
    public final BaseAction attach(BaseAction action) {
        if (action == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            this.addListener(new ActionAttachment(this, action));
            action.setEnabledState(this._enabled);
            return action;
        }
    }

    public final void addListener(Trigger listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            // Registering the same listener twice fails this Log2.check condition.
            Log2.check(!this.__listeners.contains(listener));
            this.__listeners.add(listener);
        }
    }

    public final void scheduleNotify() {
        this.__notifier.schedule();
    }

    public final void notifyListeners() {
        // Iterates a snapshot, so listeners that register further listeners while firing don't
        // disturb the loop; those new ones are not fired in this pass.
        ArrayList listeners = new ArrayList(this.__listeners);
        Iterator it = listeners.iterator();

        while (it.hasNext()) {
            Trigger listener = (Trigger) it.next();

            listener.fire();
        }

    }

    public void setEnabled(boolean enabled) {
        SwingThreads.assertEdt();
        // Setting the current value is a no-op and sends no notification.
        if (_enabled == enabled) {
            return;
        }

        _enabled = enabled;
        notifyListeners();
    }

    private final Collection __listeners;
    private final DeferredNotifier __notifier;
    /**
     * Package-private so ActionAttachment can read it directly.
     */
    boolean _enabled;
}
