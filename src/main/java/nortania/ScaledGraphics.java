/*
 * Lets painters draw in cell units, which are multiplied by scale and rounded to pixels on a
 * wrapped Graphics2D. The constructor sets a stroke scale pixels wide, so lines drawn without
 * setStrokeWidth are one unit thick. fillPolygon goes through a temporary ARGB mask, so the shape
 * takes the target's current paint and rendering hints.
 */
package nortania;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class ScaledGraphics {

    public ScaledGraphics(final Graphics2D graphics, final int scale) {
        this.graphics = graphics;
        this.scale = scale;

        graphics.setStroke(new BasicStroke(scale));
    }

    public ScaledGraphics() {
    }

    public void drawOval(final double x, final double y, final double width,
            final double height) {
        this.graphics.drawOval(this.toPixels(x), this.toPixels(y), this
                .toPixels(width), this.toPixels(height));
    }

    public void setPaint(final Paint paint) {
        this.graphics.setPaint(paint);
    }

    public void fillOval(final double x, final double y, final double width,
            final double height) {
        this.graphics.fillOval(this.toPixels(x), this.toPixels(y), this
                .toPixels(width), this.toPixels(height));
    }

    /**
     * coords alternate x and y in units, so six numbers give a triangle; an odd count or fewer
     * than three points fails the Log2 checks.
     */
    public void fillPolygon(final double[] coords) {
        Log2.check(coords.length % 2 == 0);
        Log2.check(coords.length / 2 > 2);

        int i = 0;

        final int[] xPoints = new int[coords.length / 2];
        final int[] yPoints = new int[xPoints.length];

        for (int j = 0; j < xPoints.length; j++) {
            xPoints[j] = this.toPixels(coords[i++]);
            yPoints[j] = this.toPixels(coords[i++]);
        }

        final Polygon poly = new Polygon(xPoints, yPoints, xPoints.length);

        final Graphics2D target = this.graphics;

        // draw the polygon into a mask, then fill the mask with the
        // target's paint
        final Rectangle polyBounds = poly.getBounds();
        final int bx = polyBounds.x;
        final int by = polyBounds.y;
        final int bw = polyBounds.x + polyBounds.width;
        final int bh = polyBounds.y + polyBounds.height;

        // w, h to account for stroke operations on the edge
        final int w = bw - bx + 3;
        final int h = bh - by + 3;
        final BufferedImage textAntiAlias = new BufferedImage(w, h,
                BufferedImage.TYPE_INT_ARGB);
        final Graphics2D textGraphics = textAntiAlias.createGraphics();
        try {
            // Shifts the polygon so its bounding box starts at (1,1) inside the mask, keeping the
            // margin pixel free.
            textGraphics.translate(1 - bx, 1 - by);
            textGraphics.setColor(Color.BLACK);
            textGraphics.fillPolygon(poly);
            // Hints are copied only after the plain fill, so only the outline follows the target's
            // antialiasing setting.
            textGraphics.setRenderingHints(target.getRenderingHints());
            textGraphics.setComposite(AlphaComposite.Src);
            textGraphics.drawPolygon(poly);

            textGraphics.setPaint(target.getPaint());
            // SrcIn keeps the mask's alpha and replaces its black with the target's paint.
            textGraphics.setComposite(AlphaComposite.SrcIn);
            // In mask coordinates this rectangle starts at (0,0) and spans w by h, the whole mask.
            textGraphics.fillRect(bx - 1, by - 1, w, h);

        } finally {
            textGraphics.dispose();
        }
        // Drawn at bx-1, by-1, which puts mask pixel (1,1) back on the polygon's top-left bound.
        target.drawImage(textAntiAlias, bx - 1, by - 1, null);
    }

    public void clearComposite() {
        // Stays in effect on the wrapped graphics until another composite is set, so later fills
        // erase to transparent instead of painting.
        this.graphics.setComposite(AlphaComposite.Clear);
    }

    /**
     * The cap argument is not used; the stroke always has square caps.
     */
    public void setStrokeWidth(final double width, final int cap, final int join) {
        // width is in units, so width 0.5 at scale 4 gives a stroke 2 pixels wide.
        this.graphics.setStroke(new BasicStroke((float)(width * this.scale), BasicStroke.CAP_SQUARE,
                join));
    }

    public void drawLine(final double x1, final double y1, final double x2,
            final double y2) {
        this.graphics.drawLine(this.toPixels(x1), this.toPixels(y1), this
                .toPixels(x2), this.toPixels(y2));
    }

    private int toPixels(final double val) {
        // Rounds to the nearest pixel, so small sizes can vanish: 0.1 at scale 4 gives 0.4, which
        // rounds to 0.
        return (int)Math.round(val * this.scale);
    }

    private Graphics2D graphics;

    private int scale;

}
