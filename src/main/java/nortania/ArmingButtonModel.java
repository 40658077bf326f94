/*
 * Button model that can't be disarmed while pressed, so releasing the button anywhere still fires
 * its action.
 */
package nortania;

import javax.swing.DefaultButtonModel;

final class ArmingButtonModel extends DefaultButtonModel {

    ArmingButtonModel(final ComboBoxButton button) {}

    @Override
    public final void setArmed(final boolean b) {
        super.setArmed(isPressed() || b);
    }
}
