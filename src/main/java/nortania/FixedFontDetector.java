/*
 * Decides whether fonts are monospaced and builds a cached list of installed families split into
 * fixed and variable ones. testFont returns TRUE, FALSE, or null when it cannot judge a font. It
 * returns null for a few names known to crash, for fonts lacking basic glyphs, and when measuring
 * throws ArrayIndexOutOfBoundsException. getFixedFonts runs detection once under a lock and
 * returns the same array afterwards. Detection hands the shared font array to FontTestThread
 * workers. After each worker finishes or times out, any non-null slot means untested fonts remain,
 * and a new worker starts.
 */
package nortania;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.font.GlyphVector;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class FixedFontDetector
{
	private static final Log log = LogManager.getLog("sc.fixedFonts");

	private static final Set crashFonts = Collections.unmodifiableSet(
		new HashSet(Arrays.asList(new String[] { "dymsmall", "technicality", "technicality1" })));

	public static boolean isFixedFamily(String family)
	{
		Font font = new Font(family, Font.PLAIN, 11);
		// The created font must really carry the requested family, because Font substitutes
		// another family for an unknown name; testFont must then return TRUE, so null counts as
		// not fixed.
		return family.equalsIgnoreCase(font.getFamily()) && Boolean.TRUE.equals(testFont(font));
	}

	public static Boolean testFont(Font font)
	{
		if (font == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}

		if (log.isDebugEnabled()) {
			log.debug("Testing whether font \"" + font.getFontName() + "\" is fixed");
		}

		font = font.deriveFont(10.f);

		// The name is lowercased before lookup, so the set entries must be lowercase.
		if (crashFonts.contains(font.getFontName().toLowerCase())) {
			log.warn(" font known to crash the VM has been skipped: " + font.getFontName());
			return null;
		}

		if (!font.canDisplay('M') || !font.canDisplay('.') || !font.canDisplay(' ') || !font.canDisplay('A') ||
			!font.canDisplay('a'))
		{
			if (log.isDebugEnabled()) {
				log.debug(" can't display certain characters");
			}

			return null;
		}

		GraphicsEnvironment g = GraphicsEnvironment.getLocalGraphicsEnvironment();
		Graphics2D graphics = g.createGraphics(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB));

		try {
			FontMetrics met = graphics.getFontMetrics(font);

			// Four 16-character runs from different ASCII ranges must have equal total widths; in
			// a proportional font a run of punctuation is narrower than a run of capitals.
			int anchorWidth = met.stringWidth(" !\"#$%&'()*+,-./");
			int width1 = met.stringWidth("0123456789:;<=>?");
			int width2 = met.stringWidth("@ABCDEFGHIJKLMNO");
			int width3 = met.stringWidth("pqrstuvwxyz{|}~_");

			if (anchorWidth != width1 || anchorWidth != width2 || anchorWidth != width3) {
				if (log.isDebugEnabled()) {
					log.debug(" not fixed: different character widths");
				}

				return Boolean.FALSE;
			}

			GlyphVector space = font.createGlyphVector(graphics.getFontRenderContext(), " ");

			GlyphVector upper = font.createGlyphVector(graphics.getFontRenderContext(), "A");
			GlyphVector lower = font.createGlyphVector(graphics.getFontRenderContext(), "a");

			// Glyph vectors for space equal to those for a letter mean the font draws no distinct
			// glyphs, so it is not treated as fixed.
			if (space == null || upper == null || lower == null ||
				Comparisons.equalsNullSafe(space, upper) || Comparisons.equalsNullSafe(space, lower))
			{
				if (log.isDebugEnabled()) {
					log.debug(" not fixed: no different glyphs");
				}

				return Boolean.FALSE;
			}

			if (log.isDebugEnabled()) {
				log.debug(" seems to be fixed");
			}

			return true;
		} catch (ArrayIndexOutOfBoundsException e) {
			log.error("error verifying font " + font.getFontName(), e);
			return null;
		} finally {
			graphics.dispose();
		}
	}

	/**
	 * Index 0 holds fixed family names and index 1 variable ones; stays null until the first
	 * getFixedFonts call.
	 */
	private static List[] fontCache = null;

	public static synchronized List[] getFixedFonts()
	{
		if (fontCache == null) {
			fontCache = detectFonts();
		}

		return fontCache;
	}

	/**
	 * Sorts the installed font families into fixed and variable ones. The fonts are tested in worker threads; a
	 * worker that times out is replaced by a new one which continues with the untested fonts.
	 *
	 * @return two sorted lists of family names, the fixed ones first, then the variable ones
	 */
	private static List[] detectFonts()
	{
		Font[] allFonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();

		Set fixedFamilies = new HashSet();
		Set variableFamilies = new HashSet();

		// index only numbers the worker threads' names; the loop ends only once every slot in
		// allFonts is null.
		for (int index = 1;; index++) {
			Thread mthread = new FontTestThread(allFonts, fixedFamilies, variableFamilies, index);
			// Daemon, so a worker stuck in a font test does not keep the VM running after it is
			// abandoned.
			mthread.setDaemon(true);
			mthread.start();

			try {
				// Waits at most 10 seconds; a worker that is still running is left behind while
				// the next one continues.
				mthread.join(10000); // 10 seconds
			} catch (InterruptedException e) {
				// ignore
			}

			// if no untested font is left, we're done
			Font family = null;

			// Workers clear slots while holding this same lock, so the scan sees each slot either
			// taken or not.
			synchronized (allFonts) {
				for (Font font : allFonts) {
					if (font != null) {
						family = font;
						break;
					}
				}
			}

			if (family == null) {
				break;
			}

			// the thread didn't finish, but now continue walking the font list with a new thread

			log.debug(mthread.getName() + " timed out - starting a new one with '" + family.getFamily() + "'");
		}

		List fixedFamiliesList;
		List variableFamiliesList;

		synchronized (fixedFamilies) {
			fixedFamiliesList = new ArrayList(fixedFamilies);
			variableFamiliesList = new ArrayList(variableFamilies);
		}

		// Family names sort in natural String order.
		Collections.sort(fixedFamiliesList);
		Collections.sort(variableFamiliesList);

		return new List[] { fixedFamiliesList, variableFamiliesList };
	}
}
