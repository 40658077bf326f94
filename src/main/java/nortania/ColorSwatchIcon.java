/*
 * 12 by 12 icon that paints a dark gray frame filled with the current color. When the color is
 * null or not fully opaque, a black and white checkerboard is painted underneath.
 */
package nortania;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.Icon;

final class ColorSwatchIcon implements Icon {

	private Color color = Color.BLACK;

	public ColorSwatchIcon() {}

	public final int getIconWidth() {
		return 12;
	}

	public final int getIconHeight() {
		return 12;
	}

	public final void paintIcon(Component component, Graphics graphics, int x, int y) {
		Graphics2D g = (Graphics2D) graphics;
		Paint origPaint = g.getPaint();
		g.translate(x, y);
		try {
			g.setColor(Color.DARK_GRAY);
			g.drawRect(0, 0, 11, 11);
			// The four 5 by 5 squares tile the 10 by 10 interior, so any transparency in the fill
			// over them shows as a checkerboard.
			if (this.color == null || this.color.getAlpha() < 255) {
				g.setColor(Color.BLACK);
				g.fillRect(1, 1, 5, 5);
				g.fillRect(6, 6, 5, 5);
				g.setColor(Color.WHITE);
				g.fillRect(6, 1, 5, 5);
				g.fillRect(1, 6, 5, 5);
			}
			if (this.color != null) {
				g.setColor(this.color);
				g.fillRect(1, 1, 10, 10);
			}
		} finally {
			// Undo the translation and restore the saved paint even if drawing fails, because the
			// Graphics belongs to the caller.
			g.translate(-x, -y);
			g.setPaint(origPaint);
		}
	}

	public final Color getColor() {
		return this.color;
	}

	public final void setColor(Color color) {
		this.color = color;
	}
}
