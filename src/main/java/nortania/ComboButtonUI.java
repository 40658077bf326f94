/*
 * Paints the combo box arrow button. After the superclass paint it draws the arrow icon. Outside
 * rollover mode it then draws the combo's selected value through the combo's own renderer. Last
 * comes a focus ring when the combo box owns focus. One shared instance serves every button, so
 * all per-button data is read through ComboBoxButton getters on each paint.
 */
package nortania;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

/** A UI painting the combo box button's arrow icon, selected value and focus ring */

public final class ComboButtonUI extends SmartButtonUI {

    private static final ComboButtonUI instance = new ComboButtonUI();

    public static ComponentUI createUI(final JComponent c) {
        return instance;
    }

    @Override
    public final void paint(
            final Graphics graphics, final JComponent component) {

        // Superclass painting runs first, and everything below draws over it.
        super.paint(graphics, component);
            
        final ComboBoxButton b = (ComboBoxButton) component;
        final JComboBox comboBox = b.getComboBox();
        final Icon comboIcon = b.getArrowIcon();
        final boolean rollover = b.isRollover();

        final boolean leftToRight = comboBox.getComponentOrientation().isLeftToRight();

        final Insets insets = b.getInsets();
        final int width = b.getWidth() - (insets.left + insets.right);
        final int height = b.getHeight() - (insets.top + insets.bottom);
        
        // Returns early when the insets leave no area to draw in.
        if (height <= 0 || width <= 0) {
            return;
        }

        final int left = insets.left;
        final int top = insets.top;
        // right and bottom are the last pixels inside the insets, hence the minus one.
        final int right = left + (width - 1);
        final int bottom = top + (height - 1);

        final int iconWidth;
        if (comboIcon != null) {
            iconWidth = comboIcon.getIconWidth();
            final int iconHeight = comboIcon.getIconHeight();

            final int iconLeft;
            final int iconTop;
            // Rollover centers the icon on the whole button, ignoring insets. Otherwise it sits at
            // the trailing edge (right for left-to-right, left otherwise), vertically centered
            // within the insets. Example: width 100, left inset 3, right inset 5 and icon 8 give
            // width 92, right 94 and iconLeft 86.
            if (rollover) {
                iconLeft = (b.getWidth() / 2) - (iconWidth / 2);
                iconTop = (b.getHeight() / 2) - (iconHeight / 2);
            }
            else {
                iconLeft =  (leftToRight) ? right-iconWidth : left;
                iconTop = top + ((bottom - top) / 2) - (iconHeight / 2);
            }
            comboIcon.paintIcon(b, graphics, iconLeft, iconTop);
        }
        else {
            // With no icon, the value gets the inner width minus the right inset.
            iconWidth = 0;
        }

        if (!rollover) {
            final ListCellRenderer renderer = comboBox.getRenderer();
            final ButtonModel model = b.getModel();
            final boolean buttonPressed = model.isPressed();

            // Index -1 asks the renderer for the combo's display area rather than a list row; the
            // button's pressed state is passed as isSelected.
            final Component c =
                renderer.getListCellRendererComponent(
                    b.getListBox(), comboBox.getSelectedItem(), -1,  buttonPressed, false);
            // The renderer's font is taken from the renderer pane.
            c.setFont(b.getRendererPane().getFont());

            // Pressed-and-armed takes priority over disabled. Those two cases set a background
            // only when the button is opaque, while the normal case always sets the hover color.
            if (model.isArmed() && model.isPressed()) {
                if (b.isOpaque()) {
                    c.setBackground(UIManager.getColor("Button.select"));
                }
                c.setForeground(comboBox.getForeground());
            }
            else if (!comboBox.isEnabled()) {
                if (b.isOpaque()) {
                    c.setBackground(
                        UIManager.getColor("ComboBox.disabledBackground"));
                }
                c.setForeground(
                    UIManager.getColor("ComboBox.disabledForeground"));
            }
            else {
                c.setForeground(comboBox.getForeground());
                c.setBackground(getHoverColor());
            }

            // Continuing the example, cWidth = 92 - (5 + 8) = 79, so the value covers x 3 to 81
            // and stays clear of the icon at 86.
            final int cWidth = width - (insets.right + iconWidth);
            if (leftToRight) {
                b.getRendererPane()
                    .paintComponent(graphics, c, b, left, top, cWidth, height);
            }
            else {
                // Right-to-left shifts the value past the icon, which sits on the left.
                b.getRendererPane()
                    .paintComponent(
                        graphics, c, b, left + iconWidth, top, cWidth, height);
            }
        }

        // The button itself is unfocusable, so the ring shows the combo box's focus instead.
        if (comboBox.isFocusOwner()) {
            paintFocusRing(graphics, b);
        }
    }

    /** Does nothing; the focus ring is painted in paint */
    @Override
    protected final void paintFocus(
        final Graphics graphics, final AbstractButton b,
        final Rectangle viewRect, final Rectangle textRect,
        final Rectangle iconRect) {
    }
}
