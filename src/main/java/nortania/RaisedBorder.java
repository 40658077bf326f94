/*
 * One-pixel bevel border drawn from the component's background colour, brighter on one side and
 * darker on the other.
 */
package nortania;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

public final class RaisedBorder implements Border {
    public static RaisedBorder instance() {
        return RAISED;
    }

    private RaisedBorder(boolean alsoRaised) {
        _raised = alsoRaised;
    }

    public final void paintBorder(Component component, Graphics g, int x, int y, int width, int height) {
        Color oldColor = g.getColor();

        try {
            Color lightColor = component.getBackground().brighter();
            Color darkColor = component.getBackground().darker();
            // The raised variant passes light then dark to drawBevel; otherwise the two colours
            // are swapped.
            if (_raised) {
                ObjectReader.drawBevel(g, x, y, width, height, lightColor, darkColor);
            } else {
                ObjectReader.drawBevel(g, x, y, width, height, darkColor, lightColor);
            }
        } finally {
            // Restores the caller's colour even if drawing throws.
            g.setColor(oldColor);
        }

    }

    public final Insets getBorderInsets(Component component) {
        // Returns a fresh Insets on each call, so callers may modify it.
        return new Insets(1, 1, 1, 1);
    }

    public final boolean isBorderOpaque() {
        return true;
    }

    /**
     * Only the raised instance is reachable through instance().
     */
    private static final RaisedBorder RAISED = new RaisedBorder(true);

    static {
        new RaisedBorder(false);
    }

    private final boolean _raised;
}
