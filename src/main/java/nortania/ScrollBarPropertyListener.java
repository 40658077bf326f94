/*
 * Property handler for ScrollBarUI2 that takes over the JScrollBar.isFreeStanding client property
 * and passes every other property to the basic handler. It keeps the owner's freeStanding flag in
 * step with that property. It widens the owner's width by 2 when the bar becomes free-standing and
 * narrows it by 2 when it stops being so.
 */
package nortania;

import java.beans.PropertyChangeEvent;

import javax.swing.plaf.basic.BasicScrollBarUI;

final class ScrollBarPropertyListener extends BasicScrollBarUI.PropertyChangeHandler
{
    private ScrollBarUI2 owner;
    
    ScrollBarPropertyListener(final ScrollBarUI2 owner) {
        owner.super();
        this.owner = owner;
    }
    
    @Override
    public final void propertyChange(final PropertyChangeEvent propertyChangeEvent) {
        String propertyName;
        if ((propertyName = propertyChangeEvent.getPropertyName()).equals("JScrollBar.isFreeStanding")) {
            this.applyFreeStanding(propertyChangeEvent.getNewValue());
            return;
        }
        super.propertyChange(propertyChangeEvent);
    }
    
    public final void applyFreeStanding(final Object o) {
        // Only a change of the flag alters width, so repeating the same value does nothing.
        // Example: width 17 while free-standing drops to 15 on false and returns to 17 on true. A
        // null value counts as free-standing.
        if (o != null) {
            final boolean freeStanding = ((Boolean)o).booleanValue();
            final boolean becameAttached = !freeStanding && this.owner.freeStanding;
            final boolean becameFreeStanding = freeStanding && !this.owner.freeStanding;
            this.owner.freeStanding = freeStanding;
            if (becameAttached) {
                final ScrollBarUI2 owner = this.owner;
                owner.width -= 2;
                return;
            }
            if (becameFreeStanding) {
                this.adjustWidth();
            }
        }
        else if (!this.owner.freeStanding) {
            this.owner.freeStanding = true;
            this.adjustWidth();
        }
    }
    
    private void adjustWidth() {
        final ScrollBarUI2 owner = this.owner;
        owner.width += 2;
    }
}
