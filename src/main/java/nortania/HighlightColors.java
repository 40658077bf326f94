/*
 * Immutable set of three highlight colors: fill, a darker shade and a border. The factories derive
 * the darker shade from Color.darker() and use the fill color as the border unless a transparent
 * border is asked for. transparent() gives all three colors alpha 0.
 */
package nortania;

import java.awt.Color;

public final class HighlightColors {
	/**
	 * Black with alpha 0, so anything painted in it is invisible.
	 */
	private static final Color TRANSPARENT = new Color(0, 0, 0, 0);
	private final Color color;
	private final Color darkColor;
	private final Color borderColor;

	public static HighlightColors transparent() {
		return new HighlightColors(TRANSPARENT, TRANSPARENT, TRANSPARENT);
	}

	public static HighlightColors forColor(Color color) {
		return forColor(color, false);
	}

	public static HighlightColors forColor(Color color, boolean transparentBorder) {
		Color dark = color.darker();
		Color border = transparentBorder ? TRANSPARENT : color;
		return new HighlightColors(color, dark, border);
	}

	private HighlightColors(Color color, Color dark, Color border) {
		Log2.checkNotNull(color);
		Log2.checkNotNull(dark);
		Log2.checkNotNull(border);
		this.color = color;
		this.darkColor = dark;
		this.borderColor = border;
	}

	public final Color getColor() {
		return this.color;
	}

	public final Color getDarkColor() {
		return this.darkColor;
	}

	public final Color getBorderColor() {
		return this.borderColor;
	}
}
