package nortania;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * This class implements the custom progress bar look & feel.
 */
public final class SmartProgressBarUI extends BasicProgressBarUI {
    /**
     * The box of an indeterminate progress bar, reused between paints.
     */
    private Rectangle box;

    /**
     * The border we use to paint the progress bar when the width is at least 6.
     */
    private ImageBorder cache;

      /**
       * Set together with cache, so it is non-null whenever cache is; the rebuild check relies on
       * that.
       */
      private Color cachedColor;

    /**
     * This static method returns an instance of the SmartProgressBarUI class.
     *
     * @return An instance of the SmartProgressBarUI class.
     */
    public static ComponentUI createUI(final JComponent c) {
        return new SmartProgressBarUI();
    }

    /**
     * Construct a new SmartProgressBarUI instance.
     */
    public SmartProgressBarUI() {
        super();
    }

    /**
     * Overrides paintDeterminate to use a different method for painting the progress bar
     */
    protected final void paintDeterminate(Graphics g, JComponent component) {
        Graphics2D g2 = (Graphics2D)g;

        // The bar area is the component minus its insets, e.g. 200x20 with 2 pixel insets gives
        // 196x16 at (2,2).
        Insets b = progressBar.getInsets(); // area for border
        int barRectX = b.left;
        int barRectY = b.top;
        int barRectWidth = progressBar.getWidth() - (b.right + barRectX);
        int barRectHeight = progressBar.getHeight() - (b.bottom + barRectY);

        int amountFull = getAmountFull(b, barRectWidth, barRectHeight);

        if(progressBar.getOrientation() == JProgressBar.HORIZONTAL) {
            if(!progressBar.getComponentOrientation().isLeftToRight()) {
                // Right to left, the filled part is anchored at the right, e.g. width 196 with 49
                // filled starts 147 pixels in.
                barRectX += barRectWidth - amountFull;
            }
            // Horizontal bars go through the cache, so fills under 6 pixels wide paint nothing.
            paintCachedBar(g2, progressBar.getForeground(), barRectX, barRectY, amountFull, barRectHeight);
        } else {         // VERTICAL
            // Vertical bars fill from the bottom up and are painted directly, without the cache.
            barRectY += barRectHeight - amountFull;
            paintBar(g2, progressBar.getForeground(), barRectX, barRectY, barRectWidth, amountFull, true);
        }
    }

    /**
     * Overrides paintIndeterminate to use a different method for painting the progress bar
     */
    protected final void paintIndeterminate(Graphics g, JComponent c) {
        Graphics2D g2 = (Graphics2D)g;
        // The previous box is passed back for reuse; a null result paints nothing.
        box = getBox(box);
        if(box != null)
            paintCachedBar(g2, progressBar.getForeground(), box.x, box.y, box.width, box.height);
    }

    /**
     * Paints a progress bar into a rectangle as specified. The
     * parameters passed must be inside the container bounds.
     *
     * @param g         the Graphics2D object to paint to
     * @param color     the color to display
     * @param x         x position, considering b.left
     * @param y         y position, considering b.top
     * @param w         width, considering b.right and b.bottom
     * @param h         height, considering b.right and b.bottom
     * @param isVertical whether this progress bar is vertical
     */
    private static void paintBar(Graphics2D g, final Color color, int x, int y, int w, int h,
                                 final boolean isVertical) {
        // Bars under 3 pixels in either direction paint nothing.
        if(w < 3 || h < 3)
            return;

        Color base = color;
        Color gradientEnd = GraphicsUtil.adjustColor(color, 1.0, 0.9);
        Color frame = GraphicsUtil.adjustColor(base, 1.0, 0.75);
        // Drawing uses coordinates from 0; the finally block restores the translation even if
        // painting throws.
        g.translate(x, y);
        try {
            g.setColor(base);
            // Layers are drawn in order, each over the last: base fill, gradient, frame, then
            // translucent light and dark frames with alpha 120, 80, 60 and 80.
            ObjectReader.fillBeveledRect(g, 0, 0, w - 1, h - 1, 1);             // base

            if(isVertical) {                  // gradient
                // Vertical bars shade across their width, horizontal ones down their height.
                g.setPaint(GraphicsUtil.horizontalGradient(0, w, 0, base, gradientEnd));
            } else
                g.setPaint(GraphicsUtil.verticalGradient(0, 0, h, base, gradientEnd));
            ObjectReader.fillBeveledRect(g, 0, 0, w - 1, h - 1, 1);

            g.setColor(frame);
            ObjectReader.drawRoundedFrame(g, 0, 0, w - 1, h - 1, 1, true);     // border

            Color light = GraphicsUtil.adjustColor(base, 1.0, 1.2);
            Color dark = GraphicsUtil.adjustColor(base, 1.0, 0.8);

            Color lightOuter = GraphicsUtil.withAlpha(light, 120);
            Color lightInner = GraphicsUtil.withAlpha(light, 80);
            Color darkInner = GraphicsUtil.withAlpha(dark, 60);
            Color darkOuter = GraphicsUtil.withAlpha(dark, 80);

            g.setColor(lightOuter);
            ObjectReader.drawRaisedFrame(g, 1, 1, w - 2, h - 2, 1);                          // emphasis

            g.setColor(lightInner);
            ObjectReader.drawRaisedFrame(g, 2, 2, w - 4, h - 4, 0);

            g.setColor(darkInner);
            ObjectReader.drawSunkenFrame(g, 3, 3, w - 3, h - 3, 0);                            // deemphasis

            g.setColor(darkOuter);
            ObjectReader.drawSunkenFrame(g, 1, 1, w - 2, h - 2, 1);
        } finally {
            g.translate(-x, -y);
        }
    }

    /**
     * Similar to {@link #paintBar}, but uses a cached image
     * when W >= 6. Nothing is painted otherwise.
     */
    private void paintCachedBar(Graphics2D g, final Color color,
                                final int x, final int y, final int w, final int h) {
        if(w < 6 || h < 3)
            return;

        // The width plays no part because the image is stretched; colors are compared by RGB, so
        // equal colors from different objects keep the cache.
        if(cache == null || cache.getHeight() != h || cachedColor.getRGB() != color.getRGB()) {
            // The bar is painted once into a 7 pixel wide image of full height, and paintStretched
            // scales it to the requested width.
            final BufferedImage img = new BufferedImage(7, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2 = img.createGraphics();
            try {
                paintBar(g2, color, 0, 0, img.getWidth(), img.getHeight(), false);
            } finally {
                g2.dispose();
            }

            cache = new ImageBorder(img, img.getWidth(), img.getHeight(), 3, 3);
            cachedColor = color;
        }

        // paintStretched draws at 0,0, so the graphics are shifted to the bar position and
        // restored afterwards.
        g.translate(x, y);
        try {
            cache.paintStretched(g, 0, 0, w, h, progressBar);
        } finally {
            g.translate(-x, -y);
        }
    }

}
