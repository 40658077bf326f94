package nortania;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Utility class providing various static methods for custom rendering, image
 * and color manipulation and interoperability between AWT and Swing.
 */
public class GraphicsUtil {

	/** Object whose written content is searched for children */
	private Persistable source;

    /**
     * The source must be non-null because collectChildren asks it to save itself into a visitor.
     */
    public GraphicsUtil(Persistable source) {
        Log2.checkNotNull(source);
        this.source = source;
    }

    /**
     * Collects children of {@code parent}; this means collecting all other persistable
     * objects written by {@link #source} which reference the {@code parent} object.
     * <p>
     * @param parent root node for collection
     * 
     * @return array of persistable children
     */
    public final Persistable[] collectChildren(Persistable parent) {
    	Log2.checkNotNull(parent);
        try {
            CollectingVisitor v = new CollectingVisitor(parent);
            // The source writes all its content into the visitor, which records every object whose
            // own save reaches the parent.
            source.save(v);
            return v.getCollected();
        } catch (Exception e) {
            // Only RetryableException is swallowed here, and then the caller gets an empty array
            // rather than a partial result; every other exception propagates.
            if (!(e instanceof RetryableException)) {
                throw e;
            }
            return new Persistable[0];
        }
    }

    public GraphicsUtil() {
    }

    /**
     * Draws an 1-pixel wide horizontal line.
     * 
     * @param g canvas for drawing the line
     * @param x x-coordinate of beginning (inclusive)
     * @param y y-coordinate (with origin in upper left corner)
     * @param length length of the line; no line is drawn if lower or equal zero
     * 
     * @see #drawHorizontalSpan(Graphics, int, int, int)
     */
    public static void drawHorizontalLine(Graphics g, int x, int y, int length) {
        // A zero or negative length draws nothing, so a width computed as a difference can be
        // passed straight in.
        if (length <= 0) return;
        g.fillRect(x, y, length, 1);
    }

    /**
     * Draws a 1-pixel high horizontal line from point (start) to point (end),
     * including both endpoints.
     * 
     * @param g canvas for drawing
     * @param start one endpoint x-coordinate
     * @param end the other endpoint x-coordinate
     * @param y y-coordinate (with origin in upper left corner)
     * 
     * @see #drawHorizontalLine(Graphics, int, int, int)
     */
    public static void drawHorizontalSpan(Graphics g, int start, int end, int y) {
        // The width is the distance plus one because both endpoints are included, and the order of
        // start and end does not matter: a span from 5 to 2 fills x=2..5, four pixels.
        g.fillRect(Math.min(start, end), y, Math.abs(start - end) + 1, 1);
    }

    /**
     * Draws an 1-pixel wide vertical line.
     * 
     * @param g canvas for drawing the line
     * @param x x-coordinate
     * @param y y-coordinate of beginning (inclusive) (with origin in upper
     * left corner)
     * @param length length of the line; no line is drawn if this parameter is 
     * lower or equal zero
     * 
     * @see #drawVerticalSpan(Graphics2D, int, int, int)
     */
    public static void drawVerticalLine(Graphics g, int x, int y, int length) {
        if (length <= 0) return;
        g.fillRect(x, y, 1, length);
    }

    /**
     * Draws a 1-pixel wide vertical line from point (start) to point (end),
     * including boths end points.
     * 
     * @param g canvas for drawing the line
     * @param x x-coordinate
     * @param y1 first y-coordinate (with origin in upper left corner)
     * @param y2 second y-coordinate (with origin in upper left corner)
     * 
     * @see #drawVerticalLine(Graphics, int, int, int)
     */
    public static void drawVerticalSpan(Graphics2D g, int x, int y1, int y2) {
        // Both endpoints are included here as well: a span from 3 to 3 fills one pixel.
        g.fillRect(x, Math.min(y1, y2), 1, Math.abs(y1 - y2) + 1);
    }

    /**
     * Draws a pixel at a given location.
     * 
     * @param g canvas to draw on
     * @param x x-coordinate (with origin in upper left hand corner)
     * @param y y-coordinate (with origin in upper left hand corner)
     */
    public static void drawPoint(Graphics g, int x, int y) {
        g.fillRect(x, y, 1, 1);
    }

    /**
     * Changes the alpha value of a color. The red, green and blue components
     * are left as they are.
     * 
     * @param color base color
     * @param alpha alpha value of the result
     * 
     * @return new color with given alpha value
     */
    public static Color withAlpha(Color color, int alpha) {
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
    }

    /**
     * Creates a grayscale color.
     * 
     * @param value gray level; must be in the range [0...1]
     * (one equals white, zero equals black)
     * @return gray color
     */
    public static Color lighten(float value) {
        // Java's float Color constructor throws IllegalArgumentException for a value outside [0,
        // 1]; it is not clamped here.
        return new Color(value, value, value);
    }

    /**
     * Adjusts the color saturation and/or brightness of a given color.
     * 
     * @param color color to manipulate
     * @param saturation the factor (>= 0) the saturation value is multiplied
     * with
     * @param brightness the factor (>= 0) the brightness value is multiplied
     * with
     * 
     * @return a new color which is build from the original color by multiplying
     * the saturation and brightness with the given factors; the brightness and
     * saturation values are capped at one.
     */
    public static Color adjustColor(Color color, double saturation, double brightness) {
        // The channels are taken from the packed ARGB int, and alpha is dropped, so the result is
        // always opaque.
        int rgb = color.getRGB(),
            r = (rgb >> 16) & 0xFF,
            g = (rgb >> 8) & 0xFF,
            b = rgb & 0xFF;

        int max = Math.max(Math.max(r, g), b),
            min = Math.min(Math.min(r, g), b);

        // This is an RGB to HSB conversion done by hand; brightness is the largest channel over
        // 255, so r=g=b=0 gives 0.
        float fl_brightness = (float)max/255;
        float fl_saturation;
        // A max of zero (black) would divide by zero, so black gets saturation 0.
        if (max > 0) 
            fl_saturation = (float)(max - min)/max;
        else            
            fl_saturation = 0;

        float fl_hue;
        // With zero saturation the channels are equal, max - min would be zero and the hue is
        // undefined, so it is set to 0.
        if (fl_saturation != 0) {
            float f_r = (float)(max - r) / (max - min),
                  f_g = (float)(max - g) / (max - min),
                  f_b = (float)(max - b) / (max - min);

            // The hue is computed per sixth of the wheel and divided by 6 below; a negative result
            // (red is max and blue > green) is wrapped by adding 1.
            if (r == max) fl_hue = f_b - f_g;
            else if (g == max) fl_hue = 2 + f_r - f_b; 
            else fl_hue = 4 + f_g - f_r;

            fl_hue /= 6;

            if (fl_hue < 0) fl_hue += 1;
        } 
        else fl_hue = 0;

        // Scaled saturation and brightness are clamped to [0, 1]; for example brightness 0.8 times
        // factor 1.5 gives 1.2, which is capped at 1.
        return new Color(Color.HSBtoRGB(fl_hue, (float)Gate.clampUnit(0, fl_saturation * saturation, 1), (float)Gate.clampUnit(0, fl_brightness * brightness, 1)));
    }

    /**
     * Scales a color by another one. The brightness of the first color is 
     * changed proportional, so that in the resulting color the average of red,
     * green and blue value equals to the average of those of the second color.
     * The hue and saturation are left as in the first color; the color opacity
     * is also not changed. <p>
     * This can be used, for example, to brighten up a texture image by a
     * background color. 
     * In this case, the texture should be drawn on top of the background image.
     * 
     * @param base the base color
     * @param scalar scalar color
     * 
     * @return the blended color
     */
    public static Color mix(Color base, Color scalar) {
        float  base_brightness = brightnessOf(base);
        float  scalar_brightness = brightnessOf(scalar);
        // For example, a base average of 0.25 and a scalar average of 0.5 give fac = 2, which
        // doubles each base channel before clamping. A black base gives a base brightness of 0, so
        // fac is infinite or NaN.
        float fac = scalar_brightness / base_brightness;

        // Channels are clamped to [0, 1] because the float Color constructor rejects values
        // outside it; base alpha is not carried over, so the result is opaque.
        return new Color((float)Gate.clampUnit(0, fac * base.getRed()/255f, 1), 
                         (float)Gate.clampUnit(0, fac * base.getGreen()/255f, 1), 
                         (float)Gate.clampUnit(0, fac * base.getBlue()/255f, 1));
    }

    static private float brightnessOf(Color color) {
        // This is the plain average of the three channels in [0, 1], not perceptual luminance.
        return (color.getRed() + color.getGreen() + color.getBlue())/255f/3;
    }

    /**
     * Blends two colors together. For this, their RGB components are averaged
     * based on the provided blend factor.
     * 
     * @param c1 one color
     * @param c2 the other color
     * @param factor factor in the range [0..1], which determines the amount of
     *  contributions by the two colors (r = c1 * (1 - f) + c2 * f); a value 
     *  of zero returns color1, a value of one returns color2; if the value is
     *  outside the unit interval, it is clipped to either zero or one
     *  
     * @return the blend color
     */
    public static Color blend(Color c1, Color c2, double factor) {
        // The factor is clamped first so that every channel stays a convex mix; for example f =
        // 0.25 with red channels 0 and 200 gives 50.
        double dfactor = Gate.clampUnit(0, factor, 1);
        // Alpha is blended like the colour channels, and every channel is rounded and clamped to
        // 0..255 before the Color is built.
        int alpha = Gate.clamp(0, (int)Math.round(c1.getAlpha() * (1 - dfactor) + 
                                             c2.getAlpha() * dfactor), 255);
        
        int r = Gate.clamp(0, (int)Math.round(c1.getRed() * (1 - dfactor) + 
                                         c2.getRed() * dfactor), 255); 
        
        int g = Gate.clamp(0, (int)Math.round(c1.getGreen() * (1 - dfactor) + 
                                         c2.getGreen() * dfactor), 255); 
        
        int b = Gate.clamp(0, (int)Math.round(c1.getBlue() * (1 - dfactor) + 
                                         c2.getBlue() * dfactor), 255); 
        
        return new Color(r, g, b, alpha);
    }

    /**
     * Creates a vertical gradient paint.
     * 
     * @param x x-position of the gradient line
     * @param y1 y-position of the start point
     * @param y2 y-position of the end point
     * @param start color at the top of the gradient
     * @param end color at the bottom of the gradient
     * @return the gradient paint
     * 
     * @see #horizontalGradient(int, int, int, Color, Color)
     */
    public static GradientPaint verticalGradient(int x, int y1, int y2, Color start, Color end) {
        return new GradientPaint(x, y1, start, x, y2, end);
    }

    /**
     * Creates a horizontal gradient paint.
     * 
     * @param x1 x-position of the start point
     * @param x2 x-position of the end point
     * @param y y-position of the gradient line
     * @param start color at the left of the gradient
     * @param end color at the right of the gradient
     * @return the gradient paint
     * 
     * @see #verticalGradient(int, int, int, Color, Color)
     */
    public static GradientPaint horizontalGradient(int x1, int x2, int y, Color start, Color end) {
        return new GradientPaint(x1, y, start, x2, y, end);
    }

    /**
     * Dumps an icon into a new image. Partially transparent pixels are
     * converted to have zero alpha value.
     * 
     * @param icon Icon to convert
     * @param hintFlags not used
     * 
     * @return ImageIcon object which, when rendered, should result in the same
     * image as {@code icon}
     * 
     * @see java.awt.image.BufferedImage#createGraphics()
     */
    public static ImageIcon toImageIcon(Icon icon, int hintFlags) {
        // A zero or negative icon size makes the BufferedImage constructor throw
        // IllegalArgumentException.
        int w = icon.getIconWidth(), h = icon.getIconHeight();

        // Draw icon to new image
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.createGraphics();
        try {
        	// Painting gets a null component, so an icon whose paintIcon needs a component will
        	// fail here.
        	icon.paintIcon(null, g, 0, 0);
        } finally {
        	// The graphics are disposed in finally, so they are released even when painting
        	// throws.
        	g.dispose();
        }
        
        // Pixels with alpha below 0x80 become fully transparent
        for (int y = 0; y < h; ++y) {
            for (int x = 0; x < w; ++x) {
                int rgb = image.getRGB(x, y),
                    a = rgb >>> 24;
                // Alpha is the unsigned top byte, and values 0..127 are cleared to fully
                // transparent while 128..255 are kept as painted. Clearing them turns the soft
                // edges into a binary mask.
                if (a < 0x80) {
                    // Masking with 0xFFFFFF sets alpha to 0 but keeps the RGB bits.
                    image.setRGB(x, y, rgb & 0xFFFFFF);
                }
            }
        }
        return new ImageIcon(image);
    }
}
