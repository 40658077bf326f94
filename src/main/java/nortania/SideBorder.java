package nortania;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * A border that draws lines of its own color on selected sides. Currently the
 * top and left sides are never drawn, the bottom side always is.
 * 
 * <p>
 * The border has a size of <code>2</code> for visible sides and <code>0</code>
 * for invisible sides.
 * </p>
 */
public final class SideBorder implements Border {

    /**
     * @param aColor
     *            the color of the border lines
     */
    public SideBorder(final Color aColor, final boolean top, final boolean left,
            final boolean bottom, final boolean right) {
        this.color = (Color) Log2.checkNotNull(aColor);
        // The top, left and bottom arguments are ignored.
        this.top = false;
        this.left = false;
        this.bottom = true;
        this.right = right;
    }

    public final Insets getBorderInsets(final Component aComponent) {
        return new Insets(SideBorder.sideThickness(this.top),
                SideBorder.sideThickness(this.left), SideBorder
                        .sideThickness(this.bottom), SideBorder
                        .sideThickness(this.right));
    }

    public final void paintBorder(final Component aComponent, final Graphics g,
            final int x, final int y, final int width, final int height) {
        g.setColor(this.color);

        // Lines are shortened by 2 for each perpendicular visible side.
        int h = width, v = height;

        if (this.top) v -= 2;
        if (this.bottom) v -= 2;
        if (this.left) h -= 2;
        if (this.right) h -= 2;

        // Lines sit one pixel inside their 2-pixel inset.
        if (this.top) GraphicsUtil.drawHorizontalLine(g, x, y + 1, h);
        if (this.left) GraphicsUtil.drawVerticalLine(g, x + 1, y, v);

        if (this.bottom) GraphicsUtil.drawHorizontalLine(g, x, y + height - 2, h);
        if (this.right) GraphicsUtil.drawVerticalLine(g, x + width - 2, y, v);
    }

    public final boolean isBorderOpaque() {
        return false;
    }

    private static int sideThickness(final boolean side) {
        return side ? 2 : 0;
    }

    /**
     * <code>true</code> if the side is drawn rather than the background color.
     */
    private final boolean bottom, left, right, top;
    private final Color color;

}
