/*
 * Pairs a radio button with the value it stands for; setAvailable enables the button only while
 * the allowed flag is also true.
 */
package nortania;

import javax.swing.JRadioButton;

final class RadioOption {
    final JRadioButton button;
    private final Object payload;
    private boolean allowed = true;

    public RadioOption(JRadioButton button, Object payload) {
        Log2.checkNotNull(button);
        this.button = button;
        this.payload = payload;
    }

    public final JRadioButton getButton() {
        return this.button;
    }

    public final Object getValue() {
        return this.payload;
    }

    public final void setAvailable(boolean available) {
        this.button.setEnabled(this.allowed && available);
    }

}
