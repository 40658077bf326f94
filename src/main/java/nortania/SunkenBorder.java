/*
 * Shared etched border with a darker line along the top and left edges and a brighter one along
 * the bottom and right, both taken from the component's background.
 */
package nortania;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

public final class SunkenBorder implements Border {
    public static Border instance() {
        return INSTANCE;
    }

    private SunkenBorder() {
    }

    public final void paintBorder(Component component, Graphics g, int x, int y, int width, int height) {
        Color oldColor = g.getColor();
        // Translating to the border's origin lets the lines use 0-based coordinates; the finally
        // block undoes it and restores the colour.
        g.translate(x, y);

        try {
            g.setColor(component.getBackground().darker());
            GraphicsUtil.drawHorizontalLine(g, 1, 0, width - 2);
            GraphicsUtil.drawVerticalLine(g, 0, 0, height - 1);
            g.setColor(component.getBackground().brighter());
            GraphicsUtil.drawHorizontalLine(g, 1, height - 1, width - 1);
            GraphicsUtil.drawVerticalLine(g, width - 1, 1, height - 2);
        } finally {
            g.translate(-x, -y);
            g.setColor(oldColor);
        }

    }

    public final Insets getBorderInsets(Component component) {
        // The bottom and right insets are 2 pixels, the top and left 1.
        return new Insets(1, 1, 2, 2);
    }

    public final boolean isBorderOpaque() {
        return false;
    }

    private static final Border INSTANCE = new SunkenBorder();
}
