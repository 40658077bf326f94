/*
 * Fixed 12 by 12 icon for radio menu items that draws an antialiased filled dot only when the
 * button is selected, so unselected items show nothing.
 */
package nortania;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.plaf.UIResource;

final class RadioIcon implements Icon, UIResource {

	public RadioIcon(ThemedWindowsLookAndFeel laf, Color buttonSelectedColor, Color buttonBorderColor) {
		// do nothing
	}

	public final int getIconWidth() {
		return 12;
	}

	public final int getIconHeight() {
		return 12;
	}

	public final void paintIcon(Component c, Graphics g, int x, int y) {
		final Graphics2D g2 = (Graphics2D) g;
		final Object previous = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		try {
			final AbstractButton b = (AbstractButton) c;
			if (b.isSelected()) {
				// The dot is inset three pixels on each side, giving a 6 by 6 circle at (x+3, y+3)
				// in whatever color the Graphics already holds.
				g2.fillOval(x+3, y+3, this.getIconWidth()-6, this.getIconHeight()-6);
			}
		} finally {
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, previous);
		}
	}

}
