/*
 * Paints a scalable frame from an image region of width by height. The region is cut into corners
 * of insetX by insetY, edge strips and a center; corners are copied unscaled while edges and
 * center stretch to the target size. paintBorder draws the eight outer pieces from any source
 * origin, and paintStretched adds the center using the region at the image origin. A static helper
 * builds a translucent gradient from the Metal primary control shadow colour.
 */
package nortania;

import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class ImageBorder {
    private BufferedImage image;
    private int width;
    private int height;
    private int insetX;
    private int insetY;

    ImageBorder() {
    }

    /**
     * Both endpoints use the Metal primary control shadow, given alpha 96 at the first point and
     * 128 at the second.
     */
    public static GradientPaint createGradientPaint(int x1, int y1, int x2, int y2) {
        return new GradientPaint((float)x1, (float)y1, GraphicsUtil.withAlpha(MetalLookAndFeel.getPrimaryControlShadow(), 96), (float)x2, (float)y2, GraphicsUtil.withAlpha(MetalLookAndFeel.getPrimaryControlShadow(), 128));
    }

    public ImageBorder(BufferedImage image, int width, int height, int insetX, int insetY) {
        // Width and height must exceed twice the insets so the edge strips and center keep at
        // least one pixel; e.g. insetX 4 needs width 9 or more.
        if (image == null) {
            throw new NullPointerException();
        } else if (width <= insetX * 2) {
            throw new IllegalArgumentException("Too small width");
        } else if (height <= insetY * 2) {
            throw new IllegalArgumentException("Too small height");
        } else {
            this.image = image;
            this.width = width;
            this.height = height;
            this.insetX = insetX;
            this.insetY = insetY;
        }
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * Targets are placed from 0,0 in the graphics space while sourceX and sourceY pick the region
     * inside the image. Horizontal edges stretch to targetWidth minus twice insetX and vertical
     * edges to targetHeight minus twice insetY; a 10x10 region with insets 3 painted at 40x20 maps
     * the 4-pixel top strip onto 34 pixels.
     */
    public void paintBorder(Graphics graphics, int sourceX, int sourceY, int targetWidth, int targetHeight, Component observer) {
        this.paintCorner(graphics, sourceX, sourceY, 0, 0, observer);
        this.paintHorizontalEdge(graphics, sourceX + this.insetX, sourceY, this.insetX, 0, targetWidth - 2 * this.insetX, observer);
        this.paintCorner(graphics, sourceX + this.width - this.insetX, sourceY, targetWidth - this.insetX, 0, observer);
        this.paintCorner(graphics, sourceX, sourceY + this.height - this.insetY, 0, targetHeight - this.insetY, observer);
        this.paintHorizontalEdge(graphics, sourceX + this.insetX, sourceY + this.height - this.insetY, this.insetX, targetHeight - this.insetY, targetWidth - 2 * this.insetX, observer);
        this.paintCorner(graphics, sourceX + this.width - this.insetX, sourceY + this.height - this.insetY, targetWidth - this.insetX, targetHeight - this.insetY, observer);
        this.paintVerticalEdge(graphics, sourceX, sourceY + this.insetY, 0, this.insetY, targetHeight - 2 * this.insetY, observer);
        this.paintVerticalEdge(graphics, sourceX + this.width - this.insetX, sourceY + this.insetY, targetWidth - this.insetX, this.insetY, targetHeight - 2 * this.insetY, observer);
    }

    public void paintStretched(Graphics graphics, int sourceX, int sourceY, int targetWidth, int targetHeight, Component observer) {
        // Draws the frame from the image region at 0,0, then stretches that region's inner part
        // into the space between the target insets.
        this.paintBorder(graphics, 0, 0, targetWidth, targetHeight, observer);
        int centerWidth = targetWidth - 2 * this.insetX;
        int centerHeight = targetHeight - 2 * this.insetY;
        graphics.drawImage(this.image, this.insetX, this.insetY, this.insetX + centerWidth, this.insetY + centerHeight, 0 + this.insetX, 0 + this.insetY, 0 + this.width - this.insetX, 0 + this.height - this.insetY, observer);
    }

    private void paintCorner(Graphics graphics, int sourceX, int sourceY, int targetX, int targetY, Component observer) {
        graphics.drawImage(this.image, targetX, targetY, targetX + this.insetX, targetY + this.insetY, sourceX, sourceY, sourceX + this.insetX, sourceY + this.insetY, observer);
    }

    private void paintHorizontalEdge(Graphics graphics, int sourceX, int sourceY, int targetX, int targetY, int length, Component observer) {
        // The source strip spans width minus twice insetX, the part between the two top or bottom
        // corners.
        graphics.drawImage(this.image, targetX, targetY, targetX + length, targetY + this.insetY, sourceX, sourceY, sourceX + this.width - 2 * this.insetX, sourceY + this.insetY, observer);
    }

    private void paintVerticalEdge(Graphics graphics, int sourceX, int sourceY, int targetX, int targetY, int length, Component observer) {
        // The source strip spans height minus twice insetY, the part between the two left or right
        // corners.
        graphics.drawImage(this.image, targetX, targetY, targetX + this.insetX, targetY + length, sourceX, sourceY, sourceX + this.insetX, sourceY + this.height - 2 * this.insetY, observer);
    }
}
