package nortania;

import java.awt.Font;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalTheme;

/**
 * Theme that is based on an 18 value palette (6 colors) plus one additional color
 * for the window background.
 */
public class PaletteTheme extends MetalTheme {

	/**
	 * Holds primary 1-3 at indexes 0-2 and secondary 1-3 at indexes 3-5; the getters below rely on
	 * this order.
	 */
	private final ColorUIResource palette[] = new ColorUIResource[6];
	private final ColorUIResource windowBackground;
	private final String name;
	private final FontUIResource controlFont;
	private final FontUIResource subTextFont;

	/**
	 * @param name theme name.
	 * @param paletteColors Palette colors. Should be 18 color values, RGB triples for primary 1-3
	 *                      and secondary 1-3.
	 * @param fontName Font name, for example "Verdana" or "SansSerif".
	 * @param propPrefix Prefix for all properties which may influence the theme creation; null to
	 *                   use default brightness etc.
	 */
	protected PaletteTheme(
			String name, int paletteColors[],
			String fontName,
			String propPrefix) {

		this.name = name;
		// Read before the palette loop so a missing or bad property simply yields size 12.
		int fontSize = readFontSize(propPrefix);
		// The sub text is one point smaller than the control font, e.g. 12 gives 11.
		int subTextFontSize = fontSize - 1;
		double brightness = readBrightness(propPrefix);
		// pos advances by three per color, so paletteColors needs at least 18 entries or the loop
		// throws ArrayIndexOutOfBoundsException.
		int pos = 0;
		for (int i=0; i<palette.length; i++) {
			int r, g, b;
			// pos / 3 is 5 only for the sixth triple (pos 15..17), i.e. secondary 3 at index 5.
			// Example: 0xd4 (212) at brightness 0.9 becomes 191.
			if (pos / 3 == 5) {
				// The secondary 3 color is scaled by the brightness loaded from system properties
				r = (int) Math.round(paletteColors[pos++] * brightness);
				g = (int) Math.round(paletteColors[pos++] * brightness);
				b = (int) Math.round(paletteColors[pos++] * brightness);
			} else {
				r = paletteColors[pos++];
				g = paletteColors[pos++];
				b = paletteColors[pos++];
			}
			// ColorUIResource rejects components outside 0..255. Clamping brightness to 0..1 keeps
			// scaled values inside that range when the inputs are.
			palette[i] = new ColorUIResource(r, g, b);
		}

		controlFont = new FontUIResource(fontName, Font.PLAIN, fontSize);
		subTextFont = new FontUIResource(fontName, Font.PLAIN, subTextFontSize);

		double windowBackgroundBrightness = readWindowBrightness(propPrefix);
		// A gray with equal components. Brightness 1.0 gives 255 (white); 0.5 gives 128, because
		// 127.5 rounds up.
		windowBackground = new ColorUIResource(
				(int) Math.round(windowBackgroundBrightness * 255),
				(int) Math.round(windowBackgroundBrightness * 255),
				(int) Math.round(windowBackgroundBrightness * 255));
	}

	public String getName() {
		return name;
	}
	
	public ColorUIResource getPrimary1() {
		return palette[0];
	}
	public ColorUIResource getPrimary2() {
		return palette[1];
	}
	public ColorUIResource getPrimary3() {
		return palette[2];
	}
	public ColorUIResource getSecondary1() {
		return palette[3];
	}
	public ColorUIResource getSecondary2() {
		return palette[4];
	}
	public ColorUIResource getSecondary3() {
		return palette[5];
	}

	public ColorUIResource getAcceleratorSelectedForeground() {
		return this.getMenuSelectedForeground();
	}

	public ColorUIResource getFocusColor() {
		return this.getPrimary1();
	}

	public ColorUIResource getTextHighlightColor() {
		return this.getPrimary2();
	}

	public ColorUIResource getHighlightedTextColor() {
		return this.getWhite();
	}

	public ColorUIResource getMenuSelectedBackground() {
		return this.getPrimary2();
	}

	public ColorUIResource getMenuSelectedForeground() {
		return this.getWhite();
	}

	public ColorUIResource getWindowBackground() {
		return windowBackground;
	}

	public FontUIResource getControlTextFont() {
		return this.controlFont;
	}

	public FontUIResource getSystemTextFont() {
		return this.controlFont;
	}

	public FontUIResource getUserTextFont() {
		return this.controlFont;
	}

	public FontUIResource getMenuTextFont() {
		return this.controlFont;
	}

	public FontUIResource getWindowTitleFont() {
		return this.controlFont;
	}

	public FontUIResource getSubTextFont() {
		return subTextFont;
	}

	/**
	 * Reads font size from system properties while it may depend on
	 * a given property prefix (<code>propPrefix</code>).
	 * <p>
	 * Looks for a property with the name <code>propPrefix + ".ui.fontsize"</code>, for
	 * example "metal.ui.fontsize" if <code>propPrefix</code> is "metal", and falls back
	 * to the property "uifontsize".
	 *
	 * @param propPrefix Property prefix or null to use default (12)
	 */
	private static int readFontSize(String propPrefix) {
		if (propPrefix == null) {
			return 12;
		}
		// The prefixed property wins. "uifontsize" is used only when it is absent. A value that
		// fails to parse falls back to 12, not to the other property.
		String val = System.getProperty(propPrefix + ".ui.fontsize", System.getProperty("uifontsize"));
		if (val == null) {
			return 12;
		}
		try {
			return Integer.parseInt(val);
		} catch (NumberFormatException e) {
			return 12;
		}
	}

	/**
	 * Reads the brightness from system properties. The name of the property depends
	 * on the prefix given in <code>propPrefix</code>.
	 * <p/>
	 * Example: when propPrefix is "metal" then the brightness is
	 * read from the system property "metal.ui.brightness". The value
	 * is limited to the range from 0.0 to 1.0.
	 *
	 * @param propPrefix property prefix or null to return 1.0 without looking for
	 * properties
	 */
	private static double readBrightness(String propPrefix) {
		if (propPrefix == null) {
			return 1.0;
		}
		String val = System.getProperty(propPrefix + ".ui.brightness");
		if (val == null) {
			return 1.0;
		}

		try {
			// Clamps parsed values, so "1.5" yields 1.0 and "-0.2" yields 0.0.
			return Math.max(0, Math.min(1, Double.parseDouble(val)));
		} catch (NumberFormatException e) {
			return 1.0;
		}
	}

	/**
	 * Reads brightness value, similiar to <code>readBrightness(propPrefix)</code>,
	 * but for the window background brightness.
	 * <p/>
	 * Example: when propPrefix is "metal" then the brightness is
	 * read from the system property "metal.ui.window-background-brightness". The
	 * value is limited to the range from 0.0 to 1.0.
	 *
	 * @param propPrefix property prefix or null to return 1.0 without looking for
	 * properties
	 */
	private static double readWindowBrightness(String propPrefix) {
		if (propPrefix == null) {
			return 1.0;
		}
		String val = System.getProperty(propPrefix + ".ui.window-background-brightness");
		if (val == null) {
			return 1.0;
		}
		try {
			// Same clamping as readBrightness, e.g. "2" yields 1.0.
			return Math.max(0, Math.min(1, Double.parseDouble(val)));
		} catch (NumberFormatException e) {
			return 1.0;
		}
	}
}
