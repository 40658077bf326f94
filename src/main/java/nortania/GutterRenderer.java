package nortania;

import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.event.DocumentEvent;

/**
 * Paints a gutter beside the text lines.
 */
public interface GutterRenderer
{
	//
	// Public methods
	//

	/**
	 * Measure the gutter width.
	 */
	void measure(PlainTextView view, FontMetrics fm);

	/**
	 * Measure the gutter width after the document changed.
	 */
	void measureOnChange(PlainTextView view, FontMetrics fm, DocumentEvent e);

	/**
	 * Returns the required gutter width in pixels.
	 */
	int getWidth();

	/**
	 * Paint the specified line on the given graphics context.
	 */
	void paint(PlainTextView view, TextLine line, Graphics g, int y,
		LineBounds lineBounds);
}
