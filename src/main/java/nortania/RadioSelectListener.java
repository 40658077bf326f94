/*
 * Action listener bound to one radio button; when that button fires, it tells the owning
 * ComboBoxField which button was chosen through onRadioSelected.
 */
package nortania;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

final class RadioSelectListener implements ActionListener {
    private JRadioButton button;
    private ComboBoxField owner;

    RadioSelectListener(ComboBoxField owner, JRadioButton button) {
        this.owner = owner;
        this.button = button;
    }

    public final void actionPerformed(ActionEvent event) {
        this.owner.onRadioSelected(this.button);
    }

}
