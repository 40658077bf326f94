/*
 * Palette theme with fixed XP-style colors. Its create method falls back to Tahoma when no font
 * name is given and passes the property prefix on, so font size and brightness can come from
 * system properties.
 */
package nortania;

/**
 * Windows XP theme.
 */
public final class WindowsXpTheme extends PaletteTheme {
	private static final int colorTable[] = {
		0x0, 0x0, 0x0, // primary 1
		0x55, 0x73, 0xaa, // primary 2
		0xac, 0xd2, 0xf8, // primary 3
		0x80, 0x80, 0x80, // secondary 1
		0xa5, 0xa3, 0x97, // secondary 2
		0xec, 0xe9, 0xd8 // secondary 3
	};

	public static PaletteTheme create(String fontName, String propPrefix)
	{
		if (null == fontName) {
			// default font
			fontName = "Tahoma";
		}
		return new WindowsXpTheme(fontName, propPrefix);
	}

	private WindowsXpTheme(String fontName, String propPrefix) {
		super("Windows XP", colorTable, fontName, propPrefix);
	}
}
