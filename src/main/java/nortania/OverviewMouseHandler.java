/*
 * Mouse handling for an OverviewBar, where install registers one handler for both clicks and
 * motion. Hovering shows a hand cursor where a line is mapped. Clicking or dragging scrolls the
 * bar's viewport to that line and focuses its editor.
 */
package nortania;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

final class OverviewMouseHandler extends MouseInputAdapter
{
	//
	// Fields
	//

	private final OverviewBar bar;

	//
	// Constructors
	//

	public static void install(final OverviewBar bar)
	{
		OverviewMouseHandler h = new OverviewMouseHandler(bar);
		bar.addMouseListener(h);
		bar.addMouseMotionListener(h);
	}

	private OverviewMouseHandler(OverviewBar bar)
	{
		this.bar = bar;
	}

	//
	// MouseInputAdapter interface
	//

	@Override
	public final void mouseMoved(MouseEvent e)
	{
		TextLine line = lineUnderMouse(e);

		Cursor cursor = (line == null) ? Cursor.getDefaultCursor()
			: Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
		bar.setCursor(cursor);
	}

	@Override
	public final void mouseDragged(MouseEvent e)
	{
		// Dragging repeats the click, so the viewport follows the pointer.
		mouseClicked(e);
	}

	@Override
	public final void mouseClicked(MouseEvent e)
	{
		TextLine targetLine = lineUnderMouse(e);
		if (targetLine == null)
			return;

		final CodeViewport owner = bar.getOwner();
		// Lines mapped at the last paint may have left the document; -1 means not found, so
		// nothing scrolls.
		if (owner.getDocumentModel().getRoot().getOffsetOf(targetLine) == -1)
			return;

		// Find a synchronized range.

		final LineSpan syncRange;
		LineSource3 syncLineSource = owner.getSyntaxModel();

		// Without NodeFilter2 the span is built around the target line alone.
		if (syncLineSource instanceof NodeFilter2)
		{
			NodeFilter2 synch = (NodeFilter2) syncLineSource;
			syncRange = synch.createOperation(new NodeRange(targetLine, targetLine));
		}
		else
		{
			syncRange =
				new LineSpan(new NodeRange(targetLine, targetLine), 0.5, null, 0, 0);
		}

		// Autoscroll and put focus on the scroller.

		owner.scrollToRegion(syncRange);
		owner.getEditor().requestFocusInWindow();
	}

	//
	// Private methods
	//

	/**
	 * Returns the line under the mouse cursor.
	 */
	private TextLine lineUnderMouse(MouseEvent e)
	{
		// Tries offsets 0, 1, -1, 2, -2: at y=40 it checks pixels 40, 41, 39, 42, 38, preferring
		// the pixel below on ties.
		for (int i = 0; i <= 2; i++)
		{
			TextLine line = lineAtOffset(e, i);
			if (line != null)
				return line;

			if (i != 0)
			{
				line = lineAtOffset(e, -i);
				if (line != null)
					return line;
			}
		}

		return null;
	}

	private TextLine lineAtOffset(MouseEvent e, int offset)
	{
		int codeLineY = e.getY() + offset;
		return bar.lineAt(codeLineY);
	}
}
