/*
 * Button that shows its current colour as an icon and, when clicked, opens a modal colour chooser
 * centred on screen. The colour the user confirms goes to the subclass through onColorChosen; the
 * button's own colour changes only when setColor is called.
 */
package nortania;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;

abstract class ColorButton extends JButton implements ActionListener {
    private final ColorSwatchIcon colorHolder = new ColorSwatchIcon();

    protected abstract void onColorChosen(Color color);

    public ColorButton(String label) {
        super(label);
        setIcon(this.colorHolder);
        // Constant 2 is SwingConstants.LEFT and 0 is CENTER, so labelled buttons align left and
        // icon-only buttons centre.
        setHorizontalAlignment(label != null ? 2 : 0);
        setDefaultCapable(false);
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent anEvent) {
        // The chooser starts at the current colour, or at white when none has been set yet.
        JColorChooser chooser = new JColorChooser(this.colorHolder.getColor() != null ? this.colorHolder.getColor() : Color.WHITE);
        JDialog dialog;
        // OK is handled by a ColorChooserListener; no cancel handler is given, so cancelling
        // leaves everything unchanged.
        ComponentUtils.centerOnScreen(dialog = JColorChooser.createDialog(this, getText(), true, chooser, new ColorChooserListener(this, chooser), null));
        dialog.setVisible(true);
    }

    public final Color getColor() {
        return this.colorHolder.getColor();
    }

    public final void setColor(Color c) {
        this.colorHolder.setColor(c);
        repaint();
    }

}
