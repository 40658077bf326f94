/*
 * Extends the base combo property listener so that editable, background and foreground changes
 * also restyle the parts ThemeComboBoxUI owns. Toggling editability switches the arrow button's
 * rollover and swaps the combo border between a ShadowBorder3 and none. Colour changes are copied
 * to both the arrow button and the popup list.
 */
package nortania;

import java.awt.Color;
import java.beans.PropertyChangeEvent;

import javax.swing.plaf.basic.BasicComboBoxUI;

public final class ComboPropertyHandler extends BasicComboBoxUI.PropertyChangeHandler {
    private ThemeComboBoxUI ui;

    public ComboPropertyHandler(ThemeComboBoxUI ui) {
        ui.super();
        this.ui = ui;
    }

    public final void propertyChange(PropertyChangeEvent event) {
        // The base handler runs first, so its own state updates are done before the theme
        // adjustments.
        super.propertyChange(event);
        String propertyName;
        if ((propertyName = event.getPropertyName()).equals("editable")) {
            // The cast relies on the arrow button having come from
            // ThemeComboBoxUI.createArrowButton.
            ComboBoxButton button = (ComboBoxButton)this.ui.getArrowButton();
            boolean editable = this.ui.getComboBox().isEditable();
            button.setRollover(editable);
            if (editable) {
                this.ui.getComboBox().setBorder(new ShadowBorder3());
            } else {
                this.ui.getComboBox().setBorder(null);
            }

            this.ui.getComboBox().repaint();
        } else if (propertyName.equals("background")) {
            Color background;
            // The event's new value is applied to the list as well, keeping button and list in
            // step with the combo.
            this.ui.getArrowButton().setBackground(background = (Color)event.getNewValue());
            this.ui.getListBox().setBackground(background);
        } else if (propertyName.equals("foreground")) {
            Color foreground;
            this.ui.getArrowButton().setForeground(foreground = (Color)event.getNewValue());
            this.ui.getListBox().setForeground(foreground);
        }

    }
}
