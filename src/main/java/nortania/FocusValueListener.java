/*
 * Fires its TextFieldBase owner's change notification when focus is lost, but only if the raw text
 * differs from what it held when focus was gained. Tabbing through a field without editing
 * therefore fires nothing.
 */
package nortania;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class FocusValueListener implements FocusListener {
    private String valueOnFocus;
    private TextFieldBase owner;

    FocusValueListener(TextFieldBase owner) {
        this.owner = owner;
    }

    public final void focusGained(FocusEvent aFocusEvent) {
        this.valueOnFocus = this.owner.readText();
    }

    public final void focusLost(FocusEvent aFocusEvent) {
        String current = this.owner.readText();
        // If focus is lost with no earlier gain, the snapshot is null and any non-null text counts
        // as a change.
        if (!Comparisons.equalsNullSafe((Object) this.valueOnFocus, (Object) current)) {
            this.owner.fireChanged();
        }
    }

}
