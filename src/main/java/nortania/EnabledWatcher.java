/*
 * Hides the owner's type-ahead popup when a property change finds the owner's component disabled;
 * changes on an enabled component do nothing.
 */
package nortania;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class EnabledWatcher implements PropertyChangeListener {

    private TypeAheadHandler owner;

    EnabledWatcher(final TypeAheadHandler owner) {
        this.owner = owner;
    }

    public final void propertyChange(final PropertyChangeEvent event) {
        if (!owner.component.isEnabled()) {
            owner.hidePopup();
        }
    }

}
