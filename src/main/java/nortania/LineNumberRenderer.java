/*
 * Draws one-based line numbers right-aligned in the gutter, with the width sized to the widest
 * possible number.
 */
package nortania;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.event.DocumentEvent;

/**
 * Paints line numbers.
 */

public class LineNumberRenderer implements GutterRenderer
{
	//
	// Fields
	//

	private int width;

	//
	// GutterRenderer interface
	//

	public final void measure(PlainTextView view, FontMetrics fm)
	{
		// Rendered line number width.
		String painted =
			Strings.padEnd(
				"",
				Counter.digitCount(view.getTextDocument().getRoot().getLineCount()
					+ 1), '9');

		// For 120 lines, 121 has three digits, so the width is that of "999" in the view's font
		// plus an 8 px margin.
		width = view.getFontMetrics().stringWidth(painted) + 8;
	}

	public final void measureOnChange(PlainTextView view, FontMetrics fm,
		DocumentEvent e)
	{
		measure(view, fm);
	}

	public final int getWidth()
	{
		return width;
	}

	public final void paint(PlainTextView view, TextLine line, Graphics g, int y,
		LineBounds lineBounds)
	{
		final int lineNo =
			view.getTextDocument().getRoot().getOffsetOf(line) + 1;

		final String text = String.valueOf(lineNo);
		g.setColor(Color.black);

		int stringWidth = view.getFontMetrics().stringWidth(text);
		// Ends the number 8 px before getTabWidth(), the same margin that measure adds.
		g.drawString(text, lineBounds.getTabWidth() - 8 - stringWidth, y);
	}
}
