package nortania;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Reports width x height as its size but paints the wrapped icon shifted by offsetX, offsetY.
 */
public final class IconScaler implements Icon {
    private int width;
    private int height;
    private int offsetX;
    private int offsetY;
    private Icon icon;

    public static ImageIcon scale(int width, int height, Icon icon) {
        // A 12x12 icon on a 16x16 canvas lands at (2,2); icons larger than the canvas get negative offsets and are clipped.
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        try {
            // center the icon on a width x height canvas
            icon.paintIcon((Component) null, g, (width - icon.getIconWidth()) / 2, (height - icon.getIconHeight()) / 2);
        } finally {
            g.dispose();
        }

        return new ImageIcon(img);
    }

    public final int getIconWidth() {
        return this.width;
    }

    public final int getIconHeight() {
        return this.height;
    }

    public final void paintIcon(Component c, Graphics g, int x, int y) {
        this.icon.paintIcon(c, g, x + this.offsetX, y + this.offsetY);
    }
}
