/*
 * Shared RGB filter that fades icon pixels halfway toward a light grey and lowers their opacity,
 * keeping some of the original colour.
 */
package nortania;

import java.awt.image.ImageFilter;
import java.awt.image.RGBImageFilter;

final class LightIconFilter extends RGBImageFilter {
    public static ImageFilter instance() {
        return INSTANCE;
    }

    private LightIconFilter() {
        canFilterIndexColorModel = true;
    }

    public final int filterRGB(int x, int y, int argb) {
        int r = argb >> 16 & 255;
        int g = argb >> 8 & 255;
        int b = argb >> 0 & 255;
        int l = (int) ((0.3D * (double) r + 0.59D * (double) g + 0.11D * (double) b) / 3.0D);
        int r2 = 255 - l;
        l = 255 - r2 * 40 / 100;
        l = Gate.clamp(0, l, 255);
        // Each channel is averaged with the grey: black gives grey 153 and channels of 76; white
        // gives grey 187 and channels of 221.
        r = (r + l) / 2;
        g = (g + l) / 2;
        b = (b + l) / 2;
        // Alpha scales to 5/9, as in DisabledIconFilter.
        l = (argb >>> 24) * 5 / 9;
        l = Gate.clamp(0, l, 255);
        return l << 24 | r << 16 | g << 8 | b << 0;
    }

    private static final ImageFilter INSTANCE = new LightIconFilter();
}
