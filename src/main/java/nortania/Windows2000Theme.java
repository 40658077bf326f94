package nortania;

/**
 * Windows 2000 theme.
 */
public final class Windows2000Theme extends PaletteTheme {
	/**
	 * Six RGB triples in PaletteTheme order. Secondary 3 is used unscaled, because create passes
	 * no prefix and brightness is then 1.0.
	 */
	private static final int colorTable[] = {
		0x0, 0x0, 0x0, // primary 1
		0x55, 0x73, 0xaa, // primary 2
		0xac, 0xd2, 0xf8, // primary 3
		0x80, 0x80, 0x80, // secondary 1
		0x94, 0x90, 0x8c, // secondary 2
		0xd4, 0xd0, 0xc8 // secondary 3
	};

	/**
	 * Always uses the Tahoma font and no property prefix; both parameters are ignored.
	 */
	public static PaletteTheme create(String _ignoredFontName, String propPrefix)
	{
		String fontName = "Tahoma";
		// A null prefix makes font size 12 and both brightness values 1.0, whatever the system
		// properties say.
		return new Windows2000Theme(fontName, null);
	}

	private Windows2000Theme(String fontName, String propPrefix) {
		super("Windows 2000", colorTable, fontName, propPrefix);
	}
}
