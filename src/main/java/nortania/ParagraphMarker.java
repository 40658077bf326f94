/*
 * Draws tab markers. Each marker is an arrow head, drawn once into a cached image one space wide
 * and stamped at the right end of the tab, plus a horizontal shaft when the tab is wide enough.
 * The color is fixed at construction and exposed through getColor, so callers draw other
 * whitespace marks in the same color. Because the image height is fixed, the cache is rebuilt only
 * when the space width changes.
 */
package nortania;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Draws whitespace markers, caching the image of the tab arrow head.
 */
final class ParagraphMarker {

    private final Color color;

    /**
     * Cached arrow head; null until the first drawTabArrow call.
     */
    private BufferedImage image;
    private int imageWidth;
    private int imageHeight;

    public ParagraphMarker(final Color color) {
        this.color = (Color) Log2.checkNotNull(color);
    }

    public final void drawTabArrow(final Graphics graphics, final int xOffset, final int yOffset, final int tabWidth,
            final int height, final int spaceWidth) {
        // The arrow head image is always 5 pixels high, whatever height is passed.
        final int imageHeight = 5;
        // Rebuilding only on a width change lets repeated tabs of one font reuse a single image.
        if (image == null || this.imageWidth != spaceWidth || this.imageHeight != imageHeight) {
            this.imageWidth = spaceWidth;
            this.imageHeight = imageHeight;
            image = new BufferedImage(this.imageWidth, this.imageHeight, BufferedImage.TYPE_INT_ARGB);
            final Graphics2D g2 = image.createGraphics();
            try {
                g2.setColor(GraphicsUtil.withAlpha(Color.white, 0));
                g2.fillRect(0, 0, spaceWidth, imageHeight);

                final Object oldAntiAlias = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
                try {
                    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                    // With height 5, trim is 2: the strokes run from (head-4, 0) and (head-4, 4)
                    // to the tip (head, 2), a '>' whose tip sits 2 pixels in from the right edge.
                    final int trim = imageHeight / 2;
                    final int head = spaceWidth - 2;

                    g2.setColor(this.color);
                    g2.drawLine(head - 4, 0, head, trim);
                    g2.drawLine(head - 4, trim + trim, head, trim);
                } finally {
                    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAntiAlias);
                }
            } finally {
                g2.dispose();
            }
        }
        // The image covers the last spaceWidth pixels of the tab, so the tip lands near the tab's
        // right end.
        graphics.drawImage(image, xOffset + tabWidth - spaceWidth, yOffset, null);

        final int startY = yOffset + 2;
        final int startX = xOffset + 1;
        final int trimLength;
        // The shaft is drawn with length tabWidth - 7 from one pixel in, and only when that
        // exceeds 2; a 32-pixel tab gets 25 pixels, a 9-pixel tab none.
        if ((trimLength = tabWidth - 7) > 2) {
            graphics.setColor(color);
            GraphicsUtil.drawHorizontalLine(graphics, startX, startY, trimLength);
        }
    }

    public final Color getColor() {
        return color;
    }
}
