/*
 * Border for scroll bars that paints one line in a colour derived from the track. It reports a
 * matching one-pixel inset: on the left for vertical bars, on the top for horizontal ones.
 */
package nortania;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JScrollBar;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

final class ScrollBarBorder implements Border, UIResource
{
    /**
     * Created lazily on the first getInstance call and shared by all scroll bars.
     */
    private static Border instance;
    private Color trackColor;
    
    public static Border getInstance() {
        if (ScrollBarBorder.instance == null) {
            ScrollBarBorder.instance = new ScrollBarBorder();
        }
        return ScrollBarBorder.instance;
    }
    
    private ScrollBarBorder() {
    }
    
    public final boolean isBorderOpaque() {
        return true;
    }
    
    public final void paintBorder(final Component c, final Graphics graphics, final int x, final int y, final int width, final int height) {
        final JScrollBar sb = (JScrollBar)c;
        if (this.trackColor == null) {
            // Computed once, on the first paint, and then reused, so later changes to
            // ScrollBar.track do not reach it.
            this.trackColor = GraphicsUtil.adjustColor(UIManager.getColor("ScrollBar.track"), 1.0, 0.95);
        }
        graphics.setColor(this.trackColor);
        // Orientation 1 is JScrollBar.VERTICAL; a vertical bar gets a vertical line, any other bar
        // a horizontal one.
        if (sb.getOrientation() == 1) {
            GraphicsUtil.drawVerticalLine(graphics, x, y, height + 1);
            return;
        }
        GraphicsUtil.drawHorizontalLine(graphics, x, y, width + 1);
    }
    
    public final Insets getBorderInsets(final Component component) {
        final JScrollBar scrollBar = (JScrollBar)component;
        if (scrollBar.getOrientation() == 1) {
            return new Insets(0, 1, 0, 0);
        }
        return new Insets(1, 0, 0, 0);
    }
}
