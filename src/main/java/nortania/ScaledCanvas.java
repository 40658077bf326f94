/*
 * Supersamples drawing. Painters draw onto an image scale times larger than the target, each
 * placed at the center of one target-pixel cell. toImage then shrinks the image by averaging each
 * scale-by-scale block, weighted by alpha, while writePng saves the large image as it is. Only
 * instances made by create have an image; the no-argument constructor leaves it null.
 */
package nortania;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Paints onto an image that is <code>scale</code> times the target size and
 * scales it down by averaging the pixels.
 */
public class ScaledCanvas {

   public static ScaledCanvas create(final int width, 
                                     final int height, 
                                     final int scale)
   {
      // the canvas uses the requested scale
      return new ScaledCanvas(width, height, scale);
   }

   public final BufferedImage toImage() {
      final BufferedImage ret = ObjectCloner.createImage(this.width, this.height);

      for (int y = 0;
           y < this.height; 
           y++)
         for (int x = 0;
              x < this.width; 
              x++) 
         {
            long value, red, green, blue;
            int col, count, a, r, g, b;

            value = 0;
            red = green = blue = 0L;
            count = 0;

            for (int i = 0;
                 i < this.scale; 
                 i++)
               for (int j = 0;
                    j < this.scale; 
                    j++) 
               {
                  // The block for target pixel (x, y) covers source columns x*scale to
                  // x*scale+scale-1; with scale 4, pixel (2,1) reads x 8..11 and y 4..7.
                  a = (col = this.image.getRGB(x * this.scale + j, 
                                               y * this.scale + i)) >>> 24;
                  r = (col >> 16) & 0xff;
                  g = (col >> 8) & 0xff;
                  b = col & 0xff;
               
                  // alpha-weighted sums of the color channels
                  value += a;
                  // Weighting by alpha keeps transparent pixels from pulling the color toward
                  // black; the division by the alpha sum below undoes the weighting.
                  red += r * a;
                  green += g * a;
                  blue += b * a;
               
                  count++;
               }
         
            // Alpha is the plain mean. With scale 2 and alphas 255, 255, 0 and 0, it gives 127,
            // while the color is the mean of the two opaque pixels only.
            a = (int)(value / count);

            // a is 0 whenever the alpha sum is 0, so this branch keeps the divisions below from
            // seeing a zero sum.
            if (a == 0) col = 0;
            else col = 
                    a << 24 |
                    ((int)(red / value)) << 16 | ((int)(green / value)) << 8 | ((int)(blue / value));
         
            ret.setRGB(x, y, col);
         }

      return ret;
   }

   /**
    * Writes the image at full, unscaled-down size.
    */
   public final void writePng(final File output)
      throws IOException
   {
      ImageIO.write(this.image, "png", output);
   }

   /**
    * The painter paints at the center of the cell at the given
    * coordinates.
    */
   public final void draw(final Painter p, final int x, final int y) {
      final int xTrans, yTrans;

      // Puts the painter's origin at the cell center; with scale 4, cell (1,2) maps to (6,10).
      xTrans = x * this.scale + this.scale / 2;
      yTrans = y * this.scale + this.scale / 2;

      final Graphics2D g2;
      // Each draw gets its own Graphics2D, so stroke, paint or composite set by one painter does
      // not carry over to the next draw.
      g2 = image.createGraphics();
      g2.translate(xTrans, yTrans);

      try {
         p.paint(new ScaledGraphics(g2, this.scale));
      } finally {
         g2.translate(-xTrans, -yTrans);
         g2.dispose();
      }
   }

   private ScaledCanvas(final int width, final int height, final int scale) {
      this.width = width;
      this.height = height;
      this.scale = scale;

      this.image = ObjectCloner.createImage(width * scale, height * scale);
   }

   public ScaledCanvas() {
   }

   private int width, height, scale;
   private BufferedImage image;

}
