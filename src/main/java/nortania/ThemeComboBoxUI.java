/*
 * Swing delegate for combo boxes that plugs in a theme popup, editor, arrow button, layout manager
 * and property listener, and fills a background only for editable combos. BasicComboBoxUI's
 * protected state is exposed through package accessors and methods widened to public.
 * ComboBoxLayout and ComboPropertyHandler are created here, hold this delegate and read that state
 * through them. The minimum size is cached using the base class's dirty flag.
 */
package nortania;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxIcon;

public final class ThemeComboBoxUI extends BasicComboBoxUI implements DisplaySizeProvider {
    /**
     * A new delegate per component, since each one keeps that combo's fields.
     */
    public static ComponentUI createUI(JComponent component) {
        return new ThemeComboBoxUI();
    }

    protected final ComboPopup createPopup() {
        SmartComboPopup popup = new SmartComboPopup(this.comboBox, this);
        // The combo is set as the popup's accessible parent so assistive technology sees the popup
        // as part of the combo.
        popup.getAccessibleContext().setAccessibleParent(this.comboBox);
        return popup;
    }

    protected final ComboBoxEditor createEditor() {
        return new ComboBoxEditorResource();
    }

    public final Dimension getDisplaySize() {
        return super.getDisplaySize();
    }

    protected final JButton createArrowButton() {
        // The button gets the current editable flag, the value renderer pane and the list;
        // ComboPropertyHandler later casts the arrow button back to ComboBoxButton.
        return new ComboBoxButton(this.comboBox, new MetalComboBoxIcon(), this.comboBox.isEditable(), this.currentValuePane, this.listBox);
    }

    public final PropertyChangeListener createPropertyChangeListener() {
        return new ComboPropertyHandler(this);
    }

    public final Dimension getMinimumSize(JComponent component) {
        if (!this.isMinimumSizeDirty) {
            // A copy is returned so callers cannot alter the cached size.
            return new Dimension(this.cachedMinimumSize);
        } else {
            Dimension size;
            if (this.comboBox.isEditable()) {
                Insets insets = this.comboBox.getInsets();
                Dimension displaySize;
                (displaySize = this.getDisplaySize()).height += insets.top + insets.bottom;
                size = displaySize;
            } else {
                ComboBoxButton button = (ComboBoxButton)this.arrowButton;
                Insets buttonInsets = button.getInsets();
                Insets comboInsets = this.comboBox.getInsets();
                Dimension displaySize;
                (displaySize = this.getDisplaySize()).width += comboInsets.left + comboInsets.right;
                displaySize.width += buttonInsets.left + buttonInsets.right;
                displaySize.width += buttonInsets.right + button.getArrowIcon().getIconWidth();
                displaySize.height += comboInsets.top + comboInsets.bottom;
                displaySize.height += buttonInsets.top + buttonInsets.bottom;
                size = displaySize;
            }

            // Storing the result and clearing the flag lets later calls return the cached size
            // until the flag is set again.
            this.cachedMinimumSize.setSize((double)size.width, (double)size.height);
            this.isMinimumSizeDirty = false;
            return new Dimension(this.cachedMinimumSize);
        }
    }

    protected final LayoutManager createLayoutManager() {
        return new ComboBoxLayout(this);
    }

    public final void paint(Graphics graphics, JComponent component) {
        // Only editable combos get a filled background, in the window colour when enabled and the
        // control colour when disabled.
        if (this.comboBox.isEditable()) {
            int width = this.comboBox.getWidth();
            int height = this.comboBox.getHeight();
            Insets insets = this.getInsets();
            graphics.setColor(UIManager.getColor(this.comboBox.isEnabled() ? "window" : "control"));
            graphics.fillRect(insets.left, insets.top, width - insets.left - insets.right, height - insets.top - insets.bottom);
        }

    }

    /**
     * Widened to public, like getDisplaySize, so that ComboBoxLayout can read them.
     */
    public final Insets getInsets() {
        return super.getInsets();
    }

    public final Rectangle rectangleForCurrentValue() {
        return super.rectangleForCurrentValue();
    }

    /**
     * The protected parts of the delegate, read by ComboBoxLayout and ComboPropertyHandler.
     */
    final JComboBox getComboBox() {
        return this.comboBox;
    }

    final JButton getArrowButton() {
        return this.arrowButton;
    }

    final Component getEditor() {
        return this.editor;
    }

    final JList getListBox() {
        return this.listBox;
    }
}
