/*
 * Draws the strip between two code panes that joins each changed block in view to its linked
 * block, and holds the merge markers for both sides. Any change in either pane or its editor
 * repaints it. Each paint resets the ConnectorOverlay, refills it with the connectors and markers
 * for the blocks now in view, and then lets it draw them. The same overlay is registered as the
 * panel's mouse listener. Nothing is drawn unless the left document's comparator is a
 * DiffRenderer.
 */
package nortania;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class BlockConnectorPanel extends JPanel implements ChangeListener, Refreshable3
{
	/**
	 * Returns up to two merge actions, Take before Discard, so layoutBlocks puts Take nearest the
	 * pane edge. leftEditable only chooses the Take icon, and ignoreWhitespace is passed to both
	 * merges.
	 */
	public static List createBlockActions(CodeViewport leftPane, CodeViewport rightPane, NodeBase left, NodeBase right, boolean leftEditable, boolean ignoreWhitespace)
	{
		final SearchDocument sL = leftPane.getDocumentModel();
		final SearchDocument sR = rightPane.getDocumentModel();

		final List result = new ArrayList(2);

		{
			if(sR.isEditable())  // If we can modify the right pane
				result.add(MergeAction2.createMerge(left, leftPane, right, rightPane, "Take Block", leftEditable ? CompareIcons2.getBlockTakeLeftIcon() : CompareIcons2.getBlockTakeRightIcon(), ignoreWhitespace));
		}

		{
			if(	sL.isEditable() &&	// If we can modify the left pane
				PopupMenuProvider.findSpan(right, sR.getRoot()) == null
			)
				result.add(MergeAction2.createMerge(right, rightPane, left, leftPane, "Discard Block", CompareIcons2.getBlockDiscardIcon(), ignoreWhitespace));
		}

		return result;
	}

	private static final int SIZE = 12;

	/**
	 * Each marker is as tall as the block, maxY - minY + 1 pixels. Left markers start at x = 0 and
	 * step right by SIZE. Right markers start at the panel width and step left, so with width 72
	 * two actions sit at x = 60 and x = 48.
	 */
	public static void layoutBlocks(final boolean left, final JPanel panel, final int minY, final int maxY, final ConnectorOverlay c, final List blocks)
	{
		int x = left ? 0 : panel.getWidth();

		for(final Iterator it = blocks.iterator(); it.hasNext();)
		{
			final BaseAction ba = (BaseAction)it.next();

            if (left)
			{
				c.addLeftMarker(x, minY, maxY - minY + 1, ba);

				x += SIZE;
			}
			else
			{
				x -= SIZE;

				c.addRightMarker(x, minY, maxY - minY + 1, ba);
			}
		}
	}

	private final Modifiable settings;
	private final CodeViewport leftPane;
	private final CodeViewport rightPane;
	private final ConnectorOverlay blockMouseHandler;

	public BlockConnectorPanel(final CodeViewport left, final CodeViewport right, final Modifiable settings, final boolean leftPaneEditable, final boolean rightPaneEditable)
	{
		this.settings = settings;
		setDoubleBuffered(false);

		leftPane = left;
		rightPane = right;
		blockMouseHandler = new ConnectorOverlay(left, right, this);

		left.addChangeListener(this);
		left.getEditor().addListener(this);

		right.addChangeListener(this);
		right.getEditor().addListener(this);

		addMouseListener(blockMouseHandler);

		// Two marker slots, plus two more for each editable pane: 24, 48 or 72 pixels wide.
		int width = SIZE * 2;
		if(leftPaneEditable)
			width += SIZE * 2;
		if(rightPaneEditable)
			width += SIZE * 2;

		ComponentUtils.applySize(this, new Dimension(width, 50));
	}

	public final void stateChanged(final ChangeEvent e)
	{
		repaint();
	}

	public final void refresh3()
	{
		repaint();
	}

	protected final void paintComponent(final Graphics gr)
	{
		final Graphics2D g = (Graphics2D)gr;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		super.paintComponent(gr);

		blockMouseHandler.reset(getWidth());

		final LineSource3 fc =
			leftPane.getDocumentModel().getLineSource();
		final TokenStyler highlighter = fc.getComparator();

		if(!(highlighter instanceof DiffRenderer)) return;

		{
			// A pair that is in view in both panes is laid out twice, once from each side's node.
			for(final Iterator it = collectVisibleBlocks(leftPane).iterator(); it.hasNext();)
			{
				final DiffTreeNode left = (DiffTreeNode)it.next();
				final DiffTreeNode right = left.getLinked();

				paintConnection(left, right, blockMouseHandler, (DiffRenderer)highlighter);
			}
		}

		{
			for(final Iterator it = collectVisibleBlocks(rightPane).iterator(); it.hasNext();)
			{
				final DiffTreeNode right = (DiffTreeNode)it.next();
				final DiffTreeNode left = right.getLinked();

				paintConnection(left, right, blockMouseHandler, (DiffRenderer)highlighter);
			}
		}

		blockMouseHandler.paint(g);
	}

	public final CodeViewport getLeftPane()
	{
		return leftPane;
	}

	public final CodeViewport getRightPane()
	{
		return rightPane;
	}

	/**
	 * Returns an empty list when the node has no span in this pane's root, or when its side's
	 * filter applies to it. The left filter is used when the node's resolver is the session's left
	 * listener. achtung becomes leftEditable, and the settings' modified flag becomes
	 * ignoreWhitespace.
	 */
	private List visibleBlocksFor(final CodeViewport viewport, final CodeViewport other, final DiffTreeNode left, final boolean achtung)
	{
		final TextRoot root = viewport.getDocumentModel().getRoot();
		if(PopupMenuProvider.findSpan(left,	root) == null) return Collections.emptyList();

		final DiffSession diffData = left.getDiffData();
		final NodeFilter2 filter = diffData == null ? null : left.getResolver() == diffData.getLeftListener() ? diffData.getLeftSide() : diffData.getRightSide();
		// A null diff session leaves the filter null, so the node is skipped.
		if(filter == null || filter.isApplicable(left)) return Collections.emptyList();

		return
			createBlockActions(
				viewport, other, left, left.getLinked(), achtung,
				settings.isModified()
			);
	}

	/**
	 * Each side's top and bottom come from that pane's own line layout, so the connector can join
	 * blocks at different heights. The color follows the left node's content.
	 */
	private void paintConnection(final DiffTreeNode left, final DiffTreeNode right, final ConnectorOverlay c, final DiffRenderer dr)
	{
		final TextRoot leftRoot = leftPane.getEditor().getEditorDocument().getRoot();
		final LineLayout leftMap = leftPane.getEditor().createLineLayout();
		final int minLY = leftMap.topOfBoundary(left, leftRoot);
		final int maxLY = leftMap.bottomOfBoundary(left, leftRoot);

		final TextRoot rightRoot = rightPane.getEditor().getEditorDocument().getRoot();
		final LineLayout rightMap = rightPane.getEditor().createLineLayout();
		final int minRY = rightMap.topOfBoundary(right, rightRoot);
		final int maxRY = rightMap.bottomOfBoundary(right, rightRoot);

		final HighlightColors s = dr.colorFor(left.getContent());

		layoutBlocks(true, this, minLY, maxLY, c, visibleBlocksFor(leftPane, rightPane, left, true));
		layoutBlocks(false, this, minRY, maxRY, c, visibleBlocksFor(rightPane, leftPane, right, false));

		c.addConnector(minLY, maxLY, minRY, maxRY, s);
	}

	/**
	 * Lists the nodes from the top of the view to its bottom that addIfVisible accepts. It returns
	 * nothing if the line source is not a NodeFilter2, or if an end line, its node or that node's
	 * resolver is missing.
	 */
	private static List collectVisibleBlocks(final CodeViewport viewport)
	{
		final EditorTextArea ed = viewport.getEditor();

		final TextRoot root = ed.getEditorDocument().getRoot();
		final LineLayout dm = ed.createLineLayout();
		final LineSource3 fc = ed.getEditorDocument().getLineSource();
		if(!(fc instanceof NodeFilter2)) return Collections.emptyList();
		final NodeFilter2 diffS = (NodeFilter2)fc;

		final Rectangle visibleRect = viewport.getViewRect();
		final DiffTextRenderer firstLine = (DiffTextRenderer)dm.lineAt(visibleRect.y);
		if(firstLine == null) return Collections.emptyList();
		final DiffTreeNode first = (DiffTreeNode)firstLine.getHeight();
		if(first == null || first.getResolver() == null) return Collections.emptyList();

		DiffTextRenderer lastLine = (DiffTextRenderer)dm.lineAt(visibleRect.y + visibleRect.height);
		if(lastLine == null && root.getLineCount() > 0)  // Fall back to the document's last line
			lastLine = (DiffTextRenderer)root.getLine(root.getLineCount() - 1);
		if(lastLine == null) return Collections.emptyList();
		final DiffTreeNode last = (DiffTreeNode)lastLine.getHeight();
		if(last == null || last.getResolver() == null) return Collections.emptyList();

		final List result = new ArrayList();
		addIfVisible(result, first, diffS);
		// first is added before the loop and last on the loop's final pass, so both ends are
		// included.
		for(DiffTreeNode ptr = first; ptr != last;)
		{
			ptr = (DiffTreeNode)TreeSynchronizer.nextNode(ptr);
			addIfVisible(result, ptr, diffS);
		}

		return result;
	}

	/**
	 * A node the filter applies to, or one with no linked node, is left out, since a connector
	 * needs both sides.
	 */
	private static void addIfVisible(final List result, final DiffTreeNode ptr, final NodeFilter2 s)
	{
		Log2.checkNotNull(ptr);
		if(s.isApplicable(ptr)) return;
		final DiffTreeNode link = ptr.getLinked();
		if(link == null) return;

		result.add(ptr);
	}
}
