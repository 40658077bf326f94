/*
 * Cuts equally sized tiles from a grid image whose neighbouring tiles are separated by gap pixels.
 * getTile returns a view that keeps drawing from the sheet image, and renderTile paints that view
 * once into its own image. The static helpers return UIManager system fonts, deriving one from
 * Label.font when the look and feel defines none.
 */
package nortania;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;

public class IconSheet {
	private ImageIcon source;
	private int tileHeight;
	private int tileWidth;
	private int gap;

	/**
	 * Height comes before width in the parameters; the gap applies both between columns and
	 * between rows.
	 */
	public IconSheet(final ImageIcon source, final int tileHeight, final int tileWidth, final int gap) {
		this.source = source;
		this.tileHeight = tileHeight;
		this.tileWidth = tileWidth;
		this.gap = gap;
	}

	/**
	 * Copies the tile into its own ARGB image, detached from the sheet. Column selects the
	 * tile within the row.
	 */
	public final Icon renderTile(final int row, final int column) {
		final Icon tile = getTile(row, column);
		// The tile is painted once at the origin into a new transparent image, so the returned
		// icon no longer reads from the sheet.
		final BufferedImage bufferedImage = new BufferedImage(tile.getIconWidth(), tile.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
		final Graphics g = bufferedImage.createGraphics();
		try {
			tile.paintIcon(null, g, 0, 0);
		} finally {
			g.dispose();
		}
		return new ImageIcon(bufferedImage);
	}

	public final Icon getTile(final int row, final int column) {
		// The tile origin is (tileWidth + gap) * column, (tileHeight + gap) * row: with 16-pixel
		// tiles and a 2-pixel gap, row 1 column 3 starts at x 54, y 18.
		return new SubImageIcon((this.tileWidth + this.gap) * column, (this.tileHeight + this.gap) * row, this.tileWidth, this.tileHeight, this.source.getImage());
	}

	public IconSheet() {
	}

	public static Font getEmphasizedFont() {
		final Font emphasizedSystemFont;
		if ((emphasizedSystemFont = UIManager.getFont("EmphasizedSystemFont")) != null) return emphasizedSystemFont;
		final Font label;
		// Style 1 passed to deriveFont gives a bold copy of the label font.
		return (label = UIManager.getFont("Label.font")).deriveFont(1);
	}

	public static Font getSmallFont() {
		final Font smallSystemFont;
		if ((smallSystemFont = UIManager.getFont("SmallSystemFont")) != null) return smallSystemFont;
		final Font label;
		final float size;
		// Sizes of 11 points or less lose one point, larger sizes lose ten percent: 11 gives 10,
		// 13 gives 11.7.
		final float n = (size = (label = UIManager.getFont("Label.font")).getSize2D()) <= 11.0f ? (size - 1.0f) : (size * 0.9f);
		return label.deriveFont(n);
	}

	public static Font getSystemFont() {
		final Font systemFont;
		if ((systemFont = UIManager.getFont("SystemFont")) != null) return systemFont;
		return UIManager.getFont("Label.font");
	}
}
