/*
 * Icon that draws one width by height region of a larger image, starting at srcX and srcY, at the
 * paint position without scaling.
 */
package nortania;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;

final class SubImageIcon implements Icon {
	private final int srcX;
	private final int srcY;
	private final int width;
	private final int height;
	private final Image image;

	public SubImageIcon(final int srcX, final int srcY, final int width, final int height, final Image image) {
		this.srcX = srcX;
		this.srcY = srcY;
		this.width = width;
		this.height = height;
		this.image = image;
	}

	public final void paintIcon(final Component component, final Graphics graphics, final int x, final int y) {
		// Source and destination rectangles have the same size, so pixels copy one to one; the
		// component serves only as the image observer.
		graphics.drawImage(this.image, x, y, x + this.width, y + this.height, this.srcX, this.srcY, this.srcX + this.width, this.srcY + this.height, component);
	}

	public final int getIconWidth() {
		return this.width;
	}

	public final int getIconHeight() {
		return this.height;
	}
}
