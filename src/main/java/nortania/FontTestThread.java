/*
 * Worker that walks the shared font array, takes each font by nulling its slot, and adds the
 * family of each font testFont judges to the fixed or the variable set. Fonts with a null verdict
 * are dropped.
 */
package nortania;

import java.awt.Font;
import java.util.Set;

final class FontTestThread extends Thread
{
	private final Font[] fonts;
	private final Set fixedFamilies;
	private final Set variableFamilies;

	public FontTestThread(Font[] fonts, Set fixedFamilies, Set variableFamilies, int i)
	{
		super("Fixed font detection " + i);
		this.fonts = fonts;
		this.fixedFamilies = fixedFamilies;
		this.variableFamilies = variableFamilies;
	}

	@Override
	public final void run()
	{
		for (int index = 0; index < fonts.length; index++) {
			Font font;

			// The slot is cleared before the test, so a font that hangs its worker counts as taken
			// and the replacement worker skips it.
			synchronized (fonts) {
				font = fonts[index];
				fonts[index] = null;
			}

			if (font == null) {
				continue;
			}

			Boolean fixed = FixedFontDetector.testFont(font);
			if (fixed == null) {
				continue;
			}

			Set whichSet = (fixed.booleanValue() ? fixedFamilies : variableFamilies);

			synchronized (whichSet) {
				// Many fonts share a family, so each set keeps one entry per family; a family can
				// land in both sets if its fonts disagree.
				whichSet.add(font.getFamily());
			}
		}
	}
}
