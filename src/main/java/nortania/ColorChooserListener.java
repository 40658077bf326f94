/*
 * Runs when the colour dialog's OK button is pressed and passes the chooser's selected colour to
 * the owning ColorButton's onColorChosen, leaving it to the subclass to store or apply it.
 */
package nortania;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;

final class ColorChooserListener implements ActionListener {
    private JColorChooser chooser;
    private ColorButton owner;

    ColorChooserListener(ColorButton owner, JColorChooser chooser) {
        this.owner = owner;
        this.chooser = chooser;
    }

    public final void actionPerformed(ActionEvent event) {
        this.owner.onColorChosen(this.chooser.getColor());
    }

}
