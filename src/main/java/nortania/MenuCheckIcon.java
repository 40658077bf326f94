/*
 * Draws 10-pixel check marks for check menu items by copying one cell from a single 4 by 2 image
 * strip, rendered on first paint and reused afterwards. Rows are unselected (0, left blank) and
 * selected (1). Columns are normal, disabled, pressed-and-armed and armed, matching the mapping in
 * paintIcon. Stroke colors come from getMenuColor, which is also public for other callers.
 */
package nortania;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

/** Icon used for check marks in check menu items */

final class MenuCheckIcon implements Icon, UIResource {

    private static final MenuCheckIcon instance = new MenuCheckIcon();

    public static Icon getInstance() {
        return instance;
    }

    public static Color getMenuColor(
            final boolean enabled, final boolean armed) {
        // Disabled wins over armed. An enabled, unarmed item gets its menu foreground blended with
        // the disabled control color by GraphicsUtil.blend at factor 0.5.
        return !enabled
            ? MetalLookAndFeel.getControlDisabled()
            : armed
                ? ThemeLookAndFeel.getMenuSelectedForeground()
                : GraphicsUtil.blend(
                    ThemeLookAndFeel.getMenuForeground(),
                    ThemeLookAndFeel.getControlDisabled(), 0.5);
    }

    private BufferedImage image;

    private MenuCheckIcon() {}

    public final void paintIcon(
            final Component component, final Graphics graphics, final int x,
            final int y) {
        // Precondition: the component must be a JMenuItem, otherwise this cast throws
        // ClassCastException.
        final JMenuItem checkBox = (JMenuItem) component;

        if (image == null) {
            // 40 by 20 pixels holds four 10-pixel columns and two rows; theme colors are captured
            // at this first render.
            image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB);
            renderImage(image);
        }

        final ButtonModel model = checkBox.getModel();
        final int row = model.isSelected() ? 1 : 0;
        // Example: a selected item that is armed but not pressed gives row 1, col 3, so the source
        // rectangle is (30,10)-(40,20).
        final int col = !model.isEnabled() ? 1 : model.isPressed() &&
            model.isArmed() ? 2 : model.isArmed() ? 3 : 0;

        graphics.translate(x, y);
        try {
            graphics
                .drawImage(
                    image, 0, 0, 10, 10, col * 10, row * 10, col * 10 + 10,
                    row * 10 + 10, component);
        } finally {
            graphics.translate(-x, -y);
        }
    }

    public final int getIconWidth() {
        return 10;
    }

    public final int getIconHeight() {
        return 10;
    }

    private void renderImage(final BufferedImage image) {
        final Graphics2D g = image.createGraphics();
        try {
            final Rectangle clip = new Rectangle(0, 0, 10, 10);
            for (int col = 0; col <= 3; ++col) {
                for (int row = 0; row <= 1; ++row) {
                    g.translate(col * 10, row * 10);
                    try {
                        g.setClip(clip);
                        final boolean selected = row == 1;
                        final boolean enabled = col != 1;
                        // Only column 3 counts as armed here, so the pressed-and-armed column 2
                        // gets the blended color rather than the selected foreground.
                        final boolean armed = col == 3;

                        // Check
                        if (selected) {
                            g.setColor(getMenuColor(enabled, armed));

                            // A short three-pixel-thick stroke going down-right at x 2 to 3, then
                            // a long one going up-right from x 4 to 8.
                            g.drawLine(2, 5, 3, 6);
                            g.drawLine(2, 6, 3, 7);
                            g.drawLine(2, 7, 3, 8);

                            g.drawLine(4, 7, 8, 3);
                            g.drawLine(4, 8, 8, 4);
                            g.drawLine(4, 9, 8, 5);
                        }
                    } finally {
                        // Restores the origin for the next cell.
                        g.translate(-col * 10, -row * 10);
                    }
                }
            }
        } finally {
            g.dispose();
        }
    }
}
