/*
 * Hides the owner's type-ahead popup as soon as the watched component loses focus, whichever
 * component gains it.
 */
package nortania;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class FocusLostHandler extends FocusAdapter {

    private TypeAheadHandler owner;

    FocusLostHandler(final TypeAheadHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void focusLost(final FocusEvent e) {
        owner.hidePopup();
    }

}
