/*
 * Lays out a themed combo box's children. When the combo is editable, the arrow button becomes a
 * square at the trailing edge and the editor fills the value area; otherwise the arrow button
 * covers the whole area inside the insets. Every part it reads comes through ThemeComboBoxUI
 * accessors, so that delegate must have installed the button and editor before layout runs.
 */
package nortania;

import java.awt.Container;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboBoxUI;

final class ComboBoxLayout extends BasicComboBoxUI.ComboBoxLayoutManager {
    private ThemeComboBoxUI ui;

    ComboBoxLayout(ThemeComboBoxUI ui) {
        ui.super();
        this.ui = ui;
    }

    public final void layoutContainer(Container container) {
        if (this.ui.getComboBox().isEditable()) {
            JComboBox box;
            int width = (box = (JComboBox)container).getWidth();
            int height = box.getHeight();
            Insets insets = this.ui.getInsets();
            int buttonSize;
            if (box.getComponentOrientation().isLeftToRight()) {
                // The square's side is the inner height, and in left-to-right orientation it sits
                // against the right inset; e.g. width 120, height 24 and insets of 2 all round
                // give a 20x20 button at x 98, y 2.
                this.ui.getArrowButton().setBounds(width - (insets.right + (buttonSize = height - (insets.top + insets.bottom))), insets.top, buttonSize, buttonSize);
            } else {
                this.ui.getArrowButton().setBounds(insets.left, insets.top, buttonSize = height - (insets.top + insets.bottom), buttonSize);
            }

            // Runs after the button is placed because the base rectangleForCurrentValue takes the
            // arrow button's width when sizing the value area.
            this.ui.getEditor().setBounds(this.ui.rectangleForCurrentValue());
        } else if (this.ui.getArrowButton() != null) {
            Insets insets = this.ui.getComboBox().getInsets();
            int width = this.ui.getComboBox().getWidth();
            int height = this.ui.getComboBox().getHeight();
            this.ui.getArrowButton().setBounds(insets.left, insets.top, width - (insets.left + insets.right), height - (insets.top + insets.bottom));
        }

    }
}
