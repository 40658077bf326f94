/*
 * Shared RGB filter that turns icon pixels into a light grey at reduced opacity for disabled
 * buttons.
 */
package nortania;

import java.awt.image.ImageFilter;
import java.awt.image.RGBImageFilter;

final class DisabledIconFilter extends RGBImageFilter {
    public static ImageFilter instance() {
        return INSTANCE;
    }

    private DisabledIconFilter() {
        canFilterIndexColorModel = true;
    }

    public final int filterRGB(int x, int y, int argb) {
        int r = argb >>> 16 & 255;
        int g = argb >> 8 & 255;
        int b = argb >> 0 & 255;
        // Black gives l 0, then 255 - 255*60/100 = 102; white gives about 85, then 153, so output
        // greys range from 102 to 153.
        int l = (int) ((0.3D * (double) r + 0.59D * (double) g + 0.11D * (double) b) / 3.0D);
        int r2 = 255 - l;
        l = 255 - r2 * 60 / 100;
        l = Gate.clamp(0, l, 255);
        r = l;
        g = l;
        b = l;
        // Alpha is scaled to 5/9: an opaque 255 becomes 141.
        l = (argb >>> 24) * 5 / 9;
        l = Gate.clamp(0, l, 255);
        return l << 24 | r << 16 | g << 8 | b << 0;
    }

    private static final ImageFilter INSTANCE = new DisabledIconFilter();
}
