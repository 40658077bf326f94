/*
 * Forwards a check box model's item events to its CheckBoxToggle owner, so every select or
 * deselect becomes a fireChanged call.
 */
package nortania;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class CheckBoxItemListener implements ItemListener {
    private CheckBoxToggle owner;

    CheckBoxItemListener(CheckBoxToggle owner) {
        this.owner = owner;
    }

    public final void itemStateChanged(ItemEvent itemEvent) {
        this.owner.fireChanged();
    }
}
