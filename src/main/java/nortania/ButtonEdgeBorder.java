/*
 * Border for combo boxes, text fields and password fields under the classic theme: enabled
 * components get a shadow edge at top and left and a light edge at bottom and right, disabled ones
 * a flat rectangle, and both get an inner control-colored line on the bottom and right.
 */
package nortania;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

final class ButtonEdgeBorder implements Border, UIResource {

	private final Color shadowColor;
	private final Color lightColor;
	private final Color disabledColor;
	private final Color controlColor;

	ButtonEdgeBorder(Color shadowColor, Color lightColor, Color disabledColor, Color controlColor) {
		this.shadowColor = shadowColor;
		this.lightColor = lightColor;
		this.disabledColor = disabledColor;
		this.controlColor = controlColor;
	}

	public final void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
		// Translating to the border origin makes every coordinate below relative to it; the
		// finally undoes this so the Graphics is handed back unshifted, even on failure.
		g.translate(x, y);
		try {
			if (c.isEnabled()) {
				g.setColor(this.shadowColor);
				GraphicsUtil.drawHorizontalLine(g, 0, 0, w-1);
				GraphicsUtil.drawVerticalLine(g, 0, 1, h-2);
				g.setColor(this.lightColor);
				GraphicsUtil.drawHorizontalLine(g, 1, h-1, w-1);
				GraphicsUtil.drawVerticalLine(g, w-1, 1, h-2);
            } else {
            	g.setColor(this.disabledColor);
                g.drawRect(0, 0, w-1, h-1);
            }
            // This inner line is drawn in both states one pixel inside the outer edge, which is
            // why the insets are two on the bottom and right and one on the top and left.
            g.setColor(this.controlColor);
            GraphicsUtil.drawHorizontalLine(g, 1, h-2, w-2);
            GraphicsUtil.drawVerticalLine(g, w-2, 1, h-3);

            // Only when enabled, the bottom-left and top-right corner pixels are set to the
            // control color.
            if (c.isEnabled()) {
            	GraphicsUtil.drawPoint(g, 0, h-1);
            	GraphicsUtil.drawPoint(g, w-1, 0);
            }
		} finally {
			g.translate(-x, -y);
		}
    }

	public final Insets getBorderInsets(Component c) {
		return new Insets(1, 1, 2, 2);
	}

	public final boolean isBorderOpaque() {
		return false;
	}
}
