/*
 * Immutable border that draws a two-pixel, unpressed bevel with four fixed colors through Swing's
 * basic bezel helper; the look and feel in this package installs it for popup menus under the
 * classic theme.
 */
package nortania;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicGraphicsUtils;

final class BezelBorder implements Border, UIResource {
    private final Color shadowColor;
    private final Color darkShadowColor;
    private final Color highlightColor;
    private final Color lightHighlightColor;

	/** Creates a bevel border with the specified colors. */
    public BezelBorder(Color shadowColor, Color darkShadowColor, Color highlightColor, Color lightHighlightColor) {
        this.shadowColor = shadowColor;
        this.darkShadowColor = darkShadowColor;
        this.highlightColor = highlightColor;
        this.lightHighlightColor = lightHighlightColor;
    }

    public final void paintBorder(Component c, Graphics g, int x, int y,
                            int width, int height) {
        // The two false flags select the unpressed, non-default bezel; lightHighlightColor is
        // passed in the helper's highlight position and highlightColor in its light-highlight
        // position.
        BasicGraphicsUtils.drawBezel(g, x, y, width, height,
                                false, false,
                                shadowColor, darkShadowColor,
                                lightHighlightColor, highlightColor);
    }

    public final Insets getBorderInsets(Component c)       {
        // Two pixels on every side reserve room for the bevel lines, and each call returns a new
        // Insets object.
        return new Insets(2, 2, 2, 2);
    }

    public final boolean isBorderOpaque() { return true; }
}
