/*
 * A single shared GutterRenderer, INSTANCE, that measures nothing, reports zero width and paints
 * nothing; the private constructor prevents other instances.
 */
package nortania;

import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.event.DocumentEvent;

/**
 * A gutter renderer that paints nothing.
 */
public final class NullGutterRenderer implements GutterRenderer
{
	//
	// Fields
	//

	public static final NullGutterRenderer INSTANCE =
		new NullGutterRenderer();

	//
	// Constructors
	//

	private NullGutterRenderer()
	{
	}

	//
	// GutterRenderer interface
	//

	public final void measure(PlainTextView view, FontMetrics fm)
	{

	}

	/**
	 * The width is fixed at zero, so document changes need no remeasuring.
	 */
	public final void measureOnChange(PlainTextView view, FontMetrics fm,
		DocumentEvent e)
	{

	}

	public final int getWidth()
	{
		return 0;
	}

	public final void paint(PlainTextView view, TextLine line, Graphics g, int y,
		LineBounds lineBounds)
	{
	}
}
