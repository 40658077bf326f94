package nortania;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.lang.reflect.Method;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ScrollBarUI;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * A clickable bar that displays the whole document and allows jumping to any
 * position on the document.
 */
public final class OverviewBar extends JComponent implements Refreshable3
{
	//
	// Fields
	//

	private final CodeViewport owner;
	/**
	 * Pixel-row index to line, filled by each paint and read by lineAt for mouse hits; null until
	 * the first paint.
	 */
	private TextLine[] lines;

	private Color[] fillColors;
	private Color[] borderColors;

	//
	// Constructors
	//

	public OverviewBar(CodeViewport owner)
	{
		Log2.checkNotNull(owner);

		this.owner = owner;
		OverviewMouseHandler.install(this);
		owner.getEditor().addListener(this);
	}

	//
	// Refreshable3 interface
	//

	public final void refresh3()
	{
		repaint();
	}

	//
	// JComponent interface
	//

	@Override
	public final Dimension getPreferredSize()
	{
		return new Dimension(8, 50);
	}

	@Override
	public final Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	@Override
	protected final void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		EditorTextArea editor = owner.getEditor();
		// An empty document paints nothing and keeps the previous pixel map.
		if (editor.getEditorDocument().getRoot().getLineCount() <= 0)
			return;

		// Align the scale with the scroll bar track in this component's
		// coordinates.

		Rectangle track = getScrollTrackBounds();
		JScrollBar bar = owner.getScrollPane().getVerticalScrollBar();
		int top;
		// Without a vertical scroll bar the scale starts at the viewport's top instead.
		if (!bar.isVisible())
			top = SwingUtilities.convertPoint(owner, 0, 0, this).y + track.y;
		else
			top = SwingUtilities.convertPoint(bar, 0, 0, this).y + track.y;

		OverviewScale scale =
			new OverviewScale(top, track.height, editor.getHeight());

		LineLayout lineMap = editor.createLineLayout();
		TokenStyler styler = editor.getEditorDocument().getLineSource().getComparator();

		// Collect and aggregate info act on a per-pixel basis.

		int lastPixel = scale.getTop() + scale.getSpan();
		// Sized to the last scale pixel, so each index from toPixel fits in the array.
		lines = new TextLine[lastPixel];
		fillColors = new Color[lastPixel];
		borderColors = new Color[lastPixel];

		TextRoot root = editor.getEditorDocument().getRoot();
		List lineList = root.getLinesRange(0, root.getLineCount() - 1);
		for (int i = 0; i < lineList.size(); i++)
		{
			TextLine line = (TextLine) lineList.get(i);

			int y = lineMap.lineTop(i);
			int lineHeight = lineMap.lineBottom(i);

			int yPixel = scale.toPixel(y);
			int lineHeightPixel = scale.toPixel(lineHeight);

			// A block boundary is where the height value changes between adjacent lines.
			boolean topBoundOfSyncBlock = i == 0
				|| ((TextLine) lineList.get(i - 1)).getHeight() != line.getHeight();
			boolean bottomBoundOfSyncBlock = i == lineList.size() - 1
				|| ((TextLine) lineList.get(i + 1)).getHeight() != line.getHeight();

			// Find the corresponding color pair.

			HighlightColors colors = styler.getTokenColor(line);
			HighlightColors topColors =
				styler.getLeftColor(line, topBoundOfSyncBlock);
			HighlightColors bottomColors =
				styler.getRightColor(line, bottomBoundOfSyncBlock);

			// Print out the color pair, but first transform the line range to a
			// pixel range.

			for (int pixel = yPixel; pixel <= lineHeightPixel; pixel++)
			{
				lines[pixel] = line;

				if (colors != null)
				{
					fillColors[pixel] = colors.getColor();
					borderColors[pixel] = colors.getDarkColor();
				}
			}

			// Top and bottom of block get different color.
			if (topColors != null)
			{
				// Written after the fill loop so the boundary color overwrites the fill of the
				// first and last row.
				fillColors[yPixel] = topColors.getColor();
				borderColors[yPixel] = topColors.getDarkColor();
			}

			if (bottomColors != null)
			{
				fillColors[lineHeightPixel] = bottomColors.getColor();
				borderColors[lineHeightPixel] = bottomColors.getDarkColor();
			}
		}

		render(g, fillColors, borderColors, getWidth());
	}

	/**
	 * Renders one line per pixel row that has a color.
	 */
	private void render(Graphics g, Color[] colors, Color[] darkColors, int w)
	{
		for (int i = 0; i < colors.length; i++)
		{
			Color c = colors[i];
			Color darkC = darkColors[i];

			if (c == null)
			{
				Log2.check(darkC == null);
				continue;
			}

			g.setColor(darkC);
			// Dark line one pixel lower and indented, drawn first, so the fill line partly covers
			// it.
			g.drawLine(1, i + 1, w - 1, i + 1);

			g.setColor(c);
			g.drawLine(0, i, w - 2, i);
		}
	}

	//
	// Public methods
	//

	/**
	 * Returns the owning scroll pane.
	 */
	public final CodeViewport getOwner()
	{
		return owner;
	}

	/**
	 * Returns the line at the specified pixel.
	 */
	public final TextLine lineAt(int pixel)
	{
		if (lines == null || pixel < 0 || pixel >= lines.length)
			return null;

		return lines[pixel];
	}

	//
	// Private methods
	//

	private Rectangle getScrollTrackBounds()
	{
		JScrollBar bar = owner.getScrollPane().getVerticalScrollBar();
		if (!bar.isVisible())
			return new Rectangle(0, 0, 0, owner.getViewRect().height);

		try
		{
			ScrollBarUI ui = bar.getUI();
			// getTrackBounds is protected, so reflection is used; any failure or a UI that is not
			// Basic falls back to the full view height.
			Method m = BasicScrollBarUI.class.getDeclaredMethod("getTrackBounds");
			m.setAccessible(true);
			return (Rectangle) m.invoke(ui);
		}
		catch (Exception ex)
		{
			return new Rectangle(0, 0, 0, owner.getViewRect().height);
		}
	}
}
