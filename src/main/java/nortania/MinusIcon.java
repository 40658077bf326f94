/*
 * A minus glyph: one horizontal line across row 4, over a gradient running from shade 0 to shade
 * 255.
 */
package nortania;

import java.awt.Graphics2D;

public final class MinusIcon extends GlyphIcon
{
    public MinusIcon()
    {
        super(0, 255);
    }
    
    @Override
    protected final void paintGlyph(Graphics2D g2d)
    {
        g2d.drawLine(2, 4, 6, 4);
    }
}
