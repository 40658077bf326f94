package nortania;

import java.awt.Graphics2D;

/**
 * A plus glyph: horizontal and vertical lines crossing at (4,4), over a gradient running from
 * shade 255 to shade 0.
 */
public final class PlusIcon extends GlyphIcon {
	public PlusIcon() {
		super(255, 0);
	}

	@Override
	protected final void paintGlyph(Graphics2D g2d)
    {
        g2d.drawLine(2, 4, 6, 4);
        g2d.drawLine(4, 2, 4, 6);
    }
}
