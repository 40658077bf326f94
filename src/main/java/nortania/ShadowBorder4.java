package nortania;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * A border which paints a rounded frame in a darker shade of the component's background.
 *
 */
public final class ShadowBorder4 implements Border {
    /**
     * Paints the border. The border bounds is a rectangle located at (<code>x</code>, <code>y</code>)
     * and having dimensions <code>width</code> and <code>height</code>.
     *
     * @param c      a {@link Component}
     * @param g      a {@link Graphics}
     * @param x      x coordinate for border bounds rect
     * @param y      y coordinate for border bounds rect
     * @param width  width for border bounds rect
     * @param height height for border bounds rect
     */
    public final void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // Without a component there is no background to derive the frame color from, so nothing is
        // painted.
        if(c == null)
            return;
        g.translate(x, y);
        try {
            g.setColor(GraphicsUtil.adjustColor(c.getBackground(), 1.0, 0.8));
            // The frame starts 1 pixel in and is 3 pixels smaller than the bounds, e.g. 100x30
            // gives 97x27 at (1,1).
            ObjectReader.drawRoundedFrame((Graphics2D) g, 1, 1, width -3, height -3, 2, true);
        } finally {
            g.translate(-x, -y);
        }
    }

    /**
     * @param c a {@link Component}
     * @return insets of 3 pixels on each side
     */
    public final Insets getBorderInsets(Component c) {
        // A new Insets on every call, since Insets is mutable and callers may change it.
        return new Insets(3,3,3,3);
    }

    /**
     * @return false, the border is not opaque
     */
    public final boolean isBorderOpaque() {
        // The frame leaves the rest of the border area unpainted, so the background shows through.
        return false;
    }
}
