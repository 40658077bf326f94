/*
 * Two shared colours derived from black with GraphicsUtil.withAlpha, using 0 and 64.
 */
package nortania;

import java.awt.Color;

final class ThemeColors {
    public static final Color clearBlack = GraphicsUtil.withAlpha(Color.black, 0);
    public static final Color shadowBlack = GraphicsUtil.withAlpha(Color.black, 64);
}
