/*
 * Base for editors with an enabled flag and change listeners. Subclasses call fireChanged when
 * their value changes, which runs tryRun on a ChangeDispatcher2; that dispatcher notifies the
 * listeners collection. onEnabledChanged runs only when the enabled value actually flips, and the
 * focus helpers check for focus in the secondary panel or move focus into it.
 */
package nortania;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.FocusManager;
import javax.swing.JComponent;

public abstract class ToggleBase implements PanelProvider {
    private final ReferenceCountedAction changeDispatcher = new ChangeDispatcher2(this);
    private boolean enabled = true;
    /**
     * Package-private so ChangeDispatcher2 can read it. It stays null until the first addListener,
     * so readers must allow for null.
     */
    Collection listeners;

    protected abstract void onEnabledChanged();

    protected ToggleBase() {

    }

    public boolean isExpanded() {
        return false;
    }

    public final boolean isEnabledState() {
        return this.enabled;
    }

    public final ReferenceCountedAction getChangeDispatcher() {
        return this.changeDispatcher;
    }

    public final void setEnabledState(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        onEnabledChanged();
    }

    protected final boolean hasFocusWithin() {
        JComponent component = getSecondaryPanel();
        Component child = FocusManager.getCurrentManager().getFocusOwner();
        // Walks up the parent chain from the focus owner, so focus on the secondary panel or on
        // any of its descendants counts.
        while (child != null) {
            if (child == component) {
                return true;
            }
            child = child.getParent();
        }
        return false;
    }

    public final void addListener(ValueListener2 listener) {
        // Null listeners are ignored silently.
        if (listener == null) {
            return;
        }
        if (this.listeners == null) {
            this.listeners = new ArrayList();
        } else {
            // Adding a listener that is already present fails the Log2 check.
            Log2.check(!this.listeners.contains(listener));
        }
        this.listeners.add(listener);
    }

    public void focusComponent(boolean makeVisible) {
        JComponent component = getSecondaryPanel();
        if (makeVisible) {
            ComponentUtils.bringToFront((Component) component);
        }
        // Focus already inside the panel is left alone, so a focused child is not pulled back to
        // the panel itself.
        if (hasFocusWithin()) {
            return;
        }
        ComponentUtils.requestFocus(component);
    }

    protected void fireChanged() {
        this.changeDispatcher.tryRun();
    }

}
