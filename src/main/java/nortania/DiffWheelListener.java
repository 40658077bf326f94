/*
 * Turns wheel motion over the connector strip into navigation in the focused pane. Rolling up
 * selects the diff range before the caret's token, and rolling down selects the one after it.
 * Nothing happens unless the focused pane is one of the strip's two panes and has a token at its
 * caret. A zero rotation is ignored. The pointer's relative height is passed along when the new
 * node is created.
 */
package nortania;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public final class DiffWheelListener implements MouseWheelListener
{
	public static void install(final BlockConnectorPanel blockPanel, final EditorGroup sourceProvider)
	{
		blockPanel.addMouseWheelListener(new DiffWheelListener(blockPanel, sourceProvider));
	}

	private final EditorGroup sourceProvider;
	private final BlockConnectorPanel panel;

	private DiffWheelListener(final BlockConnectorPanel panel, final EditorGroup sourceProvider)
	{
		this.panel = panel;
		this.sourceProvider = sourceProvider;
	}

	public final void mouseWheelMoved(final MouseWheelEvent e)
	{
		// A negative rotation is the wheel moved up or away from the user, so it steps backward.
		if(e.getWheelRotation() < 0)
		{
			if(!isActivePane()) return;
			final CodeViewport source = sourceProvider.getFocused();
			if(source == null) return;
			final DiffTextRenderer caretToken = (DiffTextRenderer)source.getTokenAtCaret();
			if(caretToken == null) return;
			final SearchDocument sourceDocument = source.getDocumentModel();

			final NodeRange prevLine = TreeSynchronizer.previousRange(caretToken, sourceDocument.getRoot(), (NodeFilter2)source.getSyntaxModel());
			if(prevLine != null)
			{
				final double y = relativeY(e);
				TextWrapper.selectAndFocus(source, DiffNodeFactory.createNode(prevLine, (DiffLineSource)source.getSyntaxModel(), y), true);
			}
		}
		else if(e.getWheelRotation() > 0)
		{
			if(!isActivePane()) return;
			final CodeViewport source = sourceProvider.getFocused();
			if(source == null) return;
			final DiffTextRenderer caretToken = (DiffTextRenderer)source.getTokenAtCaret();
			if(caretToken == null)
				return;
			final SearchDocument sourceDocument = source.getDocumentModel();

			final NodeRange nextLine = TreeSynchronizer.nextRange(caretToken, sourceDocument.getRoot(), (NodeFilter2)source.getSyntaxModel());
			if(nextLine != null)
			{
				final double y = relativeY(e);
				TextWrapper.selectAndFocus(source, DiffNodeFactory.createNode(nextLine, (DiffLineSource)source.getSyntaxModel(), y), true);
			}
		}
	}

	/**
	 * True only when the focused pane is this panel's right or left pane.
	 */
	private boolean isActivePane()
	{
		final CodeViewport source = sourceProvider.getFocused();
		if(source == panel.getRightPane()) return true;
		return source == panel.getLeftPane();
	}

	/**
	 * Returns the mouse position as a fraction of the focused pane's height.
	 */
	private double relativeY(final MouseWheelEvent e)
	{
		final CodeViewport source = sourceProvider.getFocused();
		if(source == null)
			return 0;
		// The pointer's y within the strip is divided by the focused pane's height and bounded to
		// 0 and 1 by Gate.clampUnit. For example, y = 150 over a 600-pixel pane gives 0.25.
		return Gate.clampUnit(0d, (double)e.getY() / source.getHeight(), 1d);
	}
}
