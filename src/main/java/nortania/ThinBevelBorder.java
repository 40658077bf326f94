/*
 * Shared, stateless 2-pixel bevel border with a dark outer rectangle, light inner lines on the
 * left and top, and shadow inner lines on the right and bottom, coloured from ThemeLookAndFeel.
 * Implementing UIResource marks it as supplied by the look and feel, so Swing replaces it when the
 * look and feel changes.
 */
package nortania;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

final class ThinBevelBorder implements Border, UIResource
{
    private static final Border instance = new ThinBevelBorder();

    public static Border getInstance()
    {
        return instance;
    }

    /**
     * One Insets object is returned to every component, so callers must not modify it.
     */
    private static final Insets borderInsets = new Insets(2, 2, 2, 2);

    private ThinBevelBorder()
    {
    }

    public final boolean isBorderOpaque()
    {
        // Reports false, so Swing does not assume every inset pixel is painted.
        return false;
    }

    public final void paintBorder(Component component, Graphics graphics, int originX, int originY, int width, int height)
    {
        // Drawing uses coordinates relative to the border origin; finally undoes the translation
        // so the caller's Graphics is left as it was.
        graphics.translate(originX, originY);
        try {
            /*
             * Outer rectangle.
             */
            graphics.setColor(ThemeLookAndFeel.getPrimaryControlDarkShadow());
            graphics.drawRect(0, 0, width - 1, height - 1);

            /*
             * Light edges on the left and top.
             */
            graphics.setColor(ThemeLookAndFeel.getPrimaryControlHighlight());
            GraphicsUtil.drawVerticalLine(graphics, 1, 2, height - 4);
            GraphicsUtil.drawHorizontalLine(graphics, 1, 1, width - 3);

            /*
             * Dark edges on the bottom and right.
             */
            graphics.setColor(ThemeLookAndFeel.getControlShadow());
            GraphicsUtil.drawVerticalLine(graphics, width - 2, 2, height - 4);
            GraphicsUtil.drawHorizontalLine(graphics, 2, height - 2, width - 3);
        } finally {
            graphics.translate(-originX, -originY);
        }
    }

    public final Insets getBorderInsets(Component c)
    {
        return borderInsets;
    }
}
