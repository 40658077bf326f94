/*
 * Base PropertyChangeListener that holds a component and forwards each event's name and values to
 * handlePropertyChange.
 */
package nortania;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public abstract class PropertyBinding implements PropertyChangeListener {
    protected abstract void handlePropertyChange(String p0, Object p1, Object p2);

    public PropertyBinding(Object component) {
        this.__component = component;
    }

    final Object getComponent() {
        return this.__component;
    }

    public final void propertyChange(PropertyChangeEvent e) {
        try {
            this.handlePropertyChange(e.getPropertyName(), e.getOldValue(), e.getNewValue());
        } catch (Throwable e2) {
            // Any Throwable is logged instead of reaching the code that fired the property change.
            Log2.logException(e2);
        }

    }

    private final Object __component;
}
