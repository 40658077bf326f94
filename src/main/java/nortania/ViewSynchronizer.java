package nortania;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;

/**
 * A scroll synchronizer.
 */
public final class ViewSynchronizer implements CaretListener, ChangeListener
{
	//
	// Fields
	//

	private static final Log LOG = LogManager.getLog(
		"sc.textcomponent.viewSynchronizer");

	/**
	 * Last view position seen per viewport, so a change event that leaves the position unchanged
	 * is ignored.
	 */
	private final Map<CodeViewport, Point> viewPositions =
		new HashMap<CodeViewport, Point>();

	private final EditorActionSource group;

	private boolean enabled = true;

	/**
	 * Incremented for each suspend and while a synchronization is running;
	 * listener events are ignored while it is positive.
	 */
	private int syncDepth;

	//
	// Constructors
	//

	public ViewSynchronizer(EditorActionSource group)
	{
		// The viewports come from the group's action context, both here and on every sync, so
		// members added later get no listeners.
		this.group = Log2.checkNotNull(group);

		for (CodeViewport scroller : group.getActionContext())
		{
			scroller.addChangeListener(this);
			scroller.getEditor().addCaretListener(this);
		}
	}

	//
	// ChangeListener interface
	//

	public final void stateChanged(ChangeEvent e)
	{
		// A positive depth means either a suspend or a sync already running; the view moves made
		// below fire this listener again and must be swallowed.
		if (syncDepth > 0 || !enabled)
			return;

		final CodeViewport source = (CodeViewport) e.getSource();

		Point oldViewPosition = viewPositions.get(source);
		Point newViewPosition = source.getViewPosition();

		// A missing old position counts as a move, so the first event after construction always
		// synchronizes.
		if (oldViewPosition != null && oldViewPosition.equals(newViewPosition))
			return;

		boolean scrollVertical;

		// If the unit moved vertically, then scroll vertically.
		// If the unit did not move vertically, then scroll horizontally.
		if (oldViewPosition == null || oldViewPosition.y != newViewPosition.y)
		{
			scrollVertical = true;
		}
		else
		{
			scrollVertical = false;
		}

		// Do the synchronization.

		Log2.check(syncDepth == 0);

		// Raised before any target is moved so the nested stateChanged and caretUpdate calls
		// return at once; the finally block restores it even if a layout call throws.
		syncDepth++;
		try
		{
			for (CodeViewport target : group.getActionContext())
			{
				if (target != source)
				{
					int newX = source.getViewRect().x;
					// Clamped so the target is not scrolled past its right edge, e.g. editor width
					// 800 and view width 500 allow x up to 300.
					newX = Math.min(newX,
						target.getEditor().getWidth() - target.getViewRect().width);

					int newY;
					if (scrollVertical)
					{
						/*
						 * We want to maintain the effect of synchronized blocks.
						 * So we take the line that's center-screen in the source,
						 * find the synchronized ranges around it that also exist
						 * in the target, compute a relative point between them
						 * and get that to match up in the target.
						 */
						LineLayout srcLineMap = source.getEditor().createLineLayout();
						LineLayout tgtLineMap = target.getEditor().createLineLayout();

						final TextRoot textRoot = source.getDocumentModel().getRoot();

						final Rectangle srcViewRect = source.getViewRect();
						// The anchor is the line at the vertical center of the source view, not
						// the top line.
						final int centerY = srcViewRect.y + srcViewRect.height / 2;
						final TextLine centerLine = srcLineMap.lineAt(centerY);

						if (centerLine == null)
						{
							// Can't find line -- keep the target's position.
							newY = target.getViewPosition().y;
						}
						else
						{
							/*
							 * Find the synchronized range enclosing the center line.
							 */
							NodeRange srcSyncRange =
								PopupMenuProvider.findSpan(centerLine.getHeight(),
									textRoot);

							if (srcSyncRange == null)
							{
								newY = target.getViewPosition().y;
							}
							else
							{
								/*
								 * Find the nearest ranges at or before and at or
								 * after it that map in the destination.
								 */

								NodeRange startRange = findTarget(srcSyncRange, source, target);

								if (startRange == null)
								{
									newY = target.getViewPosition().y;
								}
								else
								{
									NodeRange endRange = findTargetAlt(srcSyncRange, source, target);

									if (endRange == null)
									{
										newY = target.getViewPosition().y;
									}
									else
									{
										NodeRange tgtStartRange =
											group.resolveRange(target,
												(NodeBase) startRange.getFirst().getHeight());
										NodeRange tgtEndRange =
											group.resolveRange(target,
												(NodeBase) endRange.getSecond().getHeight());

										/*
										 * If start and end are the same range, measure
										 * from its top to its bottom, otherwise measure
										 * the gap between the two ranges.
										 */

										boolean singleton = startRange.getFirst() == endRange.getFirst()
											&& startRange.getSecond() == endRange.getSecond();

										/*
										 * Figure out how far into the source span the
										 * center line is.
										 */

										int relStartY = singleton
											? srcLineMap.topOfSpan(startRange)
											: srcLineMap.bottomOfSpan(startRange);
										// With one range, the span runs from its top to its
										// bottom; with two ranges, it is the gap between the first
										// one's bottom and the second one's top.
										int relEndY = singleton
											? srcLineMap.bottomOfSpan(endRange)
											: srcLineMap.topOfSpan(endRange);
										int relY = centerY - relStartY;

										// If relEndY equals relStartY the division yields infinity
										// or NaN; the clamp below bounds it to the unit range.
										double pctRel = (double) relY / (double) (relEndY - relStartY);
										pctRel = Gate.clampUnit(0, pctRel, 1);

										/*
										 * Now that we know how far down in the source span
										 * we are, apply that to the target span.
										 */

										final int tgtViewHeight = target.getViewRect().height;

										relStartY = singleton
											? tgtLineMap.topOfSpan(tgtStartRange)
											: tgtLineMap.bottomOfSpan(tgtStartRange);
										relEndY = singleton
											? tgtLineMap.bottomOfSpan(tgtEndRange)
											: tgtLineMap.topOfSpan(tgtEndRange);
										relY = relEndY - relStartY;

										// Example: target span from 400 to 600 and pctRel 0.25
										// gives relY 450.
										relY = (int) Math.round(relStartY + relY * pctRel);

										/*
										 * Center the matching position in the target view.
										 */

										int offset = (int) Math.round(tgtViewHeight * 0.5);
										// Subtracts half the view height so relY ends up centered,
										// e.g. relY 450 with height 300 gives 300, then clamped to
										// the scrollable range.
										offset = Math.max(0, relY - offset);
										offset = Gate.clamp(0, offset,
											target.getEditor().getHeight() - tgtViewHeight);

										newY = offset;
									}
								}
							}
						}
					}
					else
					{
						newY = target.getViewRect().y;
					}

					target.setViewPosition(new Point(newX, newY));
				}

				// Recorded for every viewport, source included, so the next event compares against
				// the position this sync left.
				viewPositions.put(target, target.getViewPosition());
			}

			// Runs while the depth is still raised, so caret moves in the other editors do not
			// start another sync.
			syncToCaret();
		}
		finally
		{
			Log2.check(syncDepth > 0);
			syncDepth--;
		}
	}

	/**
	 * Walks backwards from srcSyncRange and returns the first range whose first line resolves in
	 * the target, or null at the document start.
	 */
	private NodeRange findTarget(NodeRange srcSyncRange,
		final CodeViewport source, final CodeViewport target)
	{
		/*
		 * Try a range at a time, going backwards in the source, until we find
		 * one that also exists in the target.
		 */
		TextRoot textRoot = source.getDocumentModel().getRoot();
		while (srcSyncRange != null)
		{
			// If we can find it in target, all is well.

			if (group.resolveRange(target, (NodeBase) srcSyncRange.getFirst().getHeight()) != null)
				break;

			/*
			 * We didn't find it in target, try the range that precedes it in
			 * source, skipping the lines that belong to the same node.
			 */

			TextLine line = srcSyncRange.getFirst();
			TextLine prevLine;
			while (true)
			{
				int srcLineIndex = textRoot.getOffsetOf(line);
				// Steps over all preceding lines that share this line's height value, so the next
				// range looked up belongs to a different node.
				prevLine = srcLineIndex == 0 ? null
					: textRoot.getLine(srcLineIndex - 1);

				if (prevLine == null || prevLine.getHeight() != line.getHeight())
					break;

				line = prevLine;
			}

			if (prevLine == null)
			{
				srcSyncRange = null;
			}
			else
			{
				srcSyncRange = PopupMenuProvider.findSpan(prevLine.getHeight(),
					textRoot);
			}
		}

		return srcSyncRange;
	}

	/**
	 * Mirror of findTarget: walks forwards and tests each range's last line, returning null at the
	 * document end.
	 */
	private NodeRange findTargetAlt(NodeRange srcSyncRange,
		final CodeViewport source, final CodeViewport target)
	{
		/*
		 * Try a range at a time, going forwards in the source, until we find
		 * one that also exists in the target.
		 */
		TextRoot textRoot = source.getDocumentModel().getRoot();

		while (srcSyncRange != null)
		{
			// If we can find it in target, all is well.

			if (group.resolveRange(target, (NodeBase) srcSyncRange.getSecond().getHeight()) != null)
				break;

			/*
			 * We didn't find it in target, try the range that follows it in
			 * source, skipping the lines that belong to the same node.
			 */

			TextLine line = srcSyncRange.getSecond();
			TextLine nextLine;
			while (true)
			{
				nextLine = ListReorderer.findNext(line, textRoot);

				if (nextLine == null || nextLine.getHeight() != line.getHeight())
					break;

				line = nextLine;
			}

			if (nextLine == null)
			{
				srcSyncRange = null;
			}
			else
			{
				srcSyncRange = PopupMenuProvider.findSpan(nextLine.getHeight(),
					textRoot);
			}
		}

		return srcSyncRange;
	}

	//
	// CaretListener interface
	//

	public final void caretUpdate(CaretEvent e)
	{
		// Caret moves caused by a running sync, or while suspended, are ignored.
		if (syncDepth > 0 || !enabled)
			return;

		syncDepth++;
		try
		{
			syncToCaret();
		}
		finally
		{
			Log2.check(syncDepth > 0);
			syncDepth--;
		}
	}

	//
	// Public methods
	//

	/**
	 * Returns true if this synchronizer is enabled.
	 * 
	 * @return True if enabled.
	 */
	public final boolean isEnabled()
	{
		return enabled;
	}

	/**
	 * Enables or disables this synchronizer.
	 */
	public final void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	/**
	 * Suspends synchronization until the next <tt>resume()</tt> call.
	 */
	public final void suspend()
	{
		// Nests with resume; each suspend needs exactly one resume.
		syncDepth++;
	}

	/**
	 * Resumes from suspension. It is an error to call this method if the
	 * synchronizer is not suspended.
	 */
	public final void resume()
	{
		Log2.check(syncDepth > 0);
		syncDepth--;

		for (CodeViewport scroller : group.getActionContext())
		{
			// Refreshes the stored positions so scrolling done while suspended is not replayed as
			// a move on the next event.
			viewPositions.put(scroller, scroller.getViewPosition());
		}
	}

	//
	// Private methods
	//

	/**
	 * Places the caret of all other scrollers on a visible line matching the
	 * caret line of the focused editor.
	 */
	private void syncToCaret()
	{
		final EditorGroup editorGroup = group.getActionContext();

		// Find the focused editor and scroller.

		final EditorTextArea focused = editorGroup.getFocusedEditor();

		if (focused == null)
			return;

		// Find the position in the focused editor.

		final int focusedPosition = focused.getCaretPosition();
		final SearchDocument focusedDoc = focused.getEditorDocument();
		final TextRoot focusedRoot = focusedDoc.getRoot();
		final TextLine focusedLine = focusedRoot.findLineAt(focusedPosition);

		if (focusedLine == null)
			return;

		// Find most significant synchronization parent.

		final NodeBase node = TextWrapper.findReplacement(focused, focusedLine);

		// Synchronize all units relative to the data in the focused content.

		for (CodeViewport scroller : editorGroup)
		{
			// The focused viewport is the reference and keeps its caret.
			if (scroller == editorGroup.getFocused())
				continue;

			EditorTextArea editor = scroller.getEditor();

			int hot = scroller.getViewRect().y;
			LineLayout lineMap = editor.createLineLayout();
			TextLine firstLine = lineMap.lineAt(hot);

			if (firstLine == null)
				continue;

			hot += scroller.getViewRect().height;

			TextLine lastLine = lineMap.lineAt(hot);
			if (lastLine == null)
			{
				// When the view bottom is below the last line, the document's last line stands in.
				lastLine =
					scroller.getDocumentModel().getRoot().getLine(
						scroller.getDocumentModel().getRoot().getLineCount() - 1);
			}

			/*
			 * Try to find the enclosing range, but if we can't, fall back on
			 * the visible span.
			 */
			NodeRange synchRange =
				node != null ? group.resolveRange(scroller, node) : null;
			if (synchRange == null)
			{
				/*
				 * Can't find the caret position -- use the line in the middle
				 * of the visible range.
				 */

				TextLine midLine =
					scroller
					.getDocumentModel()
					.getRoot()
					.getLine(
						(firstLine.getRightHeight() + lastLine.getRightHeight()) / 2);

				scrollLineIntoView(scroller, midLine);

				continue;
			}

			TextLine destLine = synchRange.getFirst();

			// Place the caret of the destination scroller near that line.

			scrollLineIntoView(scroller, destLine);
		}
	}

	/**
	 * @param scroller -- CodeViewport
	 * @param showLine -- line near which the caret is placed on a visible line
	 */
	private static void scrollLineIntoView(final CodeViewport scroller,
		TextLine showLine)
	{
		EditorTextArea editor = scroller.getEditor();
		final SearchDocument doc = editor.getEditorDocument();
		LineLayout lineMap = editor.createLineLayout();

		/*
		 * Scan forwards until the line top is below the top of the view and
		 * remember that line as the start for the following searches.
		 */

		TextLine tl = showLine;
		// Moves down until a line starts below the view top, stopping at the document's last line.
		while (tl != null && lineMap.lineTopOf(tl) <= scroller.getViewRect().y)
		{
			TextRoot root = doc.getRoot();
			TextLine found = tl.getRightHeight() < root.getLineCount() - 1
				? root.getLine(tl.getRightHeight() + 1)
				: null;
			if (found == null)
			{
				break;
			}
			tl = found;
		}
		showLine = tl;

		/*
		 * Scan forwards while the line bottom is within the view, placing the
		 * caret on the first line where that is possible.
		 */
		tl = showLine;
		// First tries lines downward whose bottom is still inside the view.
		while (tl != null
			&& lineMap.lineBottomOf(tl) <= scroller.getViewRect().y
			+ scroller.getViewRect().height)
		{
			if (placeCaretOnLine(editor, tl, scroller, lineMap))
				return;

			tl =
				tl.getRightHeight() < doc.getRoot().getLineCount() - 1
				? doc.getRoot().getLine(tl.getRightHeight() + 1) : null;
		}

		/*
		 * Otherwise work our way backwards until we can place the caret.
		 */

		tl = showLine;
		// Then tries lines upward from the same start while their top is not above the view top.
		while (tl != null && lineMap.lineTopOf(tl) >= scroller.getViewRect().y)
		{
			if (placeCaretOnLine(editor, tl, scroller, lineMap))
				return;

			tl = tl.getRightHeight() > 0 ? doc.getRoot().getLine(tl.getRightHeight() - 1)
				: null;
		}
	}

	/**
	 * Put caret on the first character in the line that is visibly on screen.
	 * If line is wholly hidden, return false.
	 */
	private static boolean placeCaretOnLine(EditorTextArea editor, TextLine tl,
		final CodeViewport scroller, LineLayout lineMap)
	{
		try
		{
			// If the WHOLE line is hidden to the left, skip it.
			int x = editor.modelToView(tl.getEndOffset() - 1).x;
			if (x < scroller.getViewRect().x)
				return false;

			// Place the caret at the first character visible on screen.

			for (int i = 0; i < tl.getLeftHeight(); i++)
			{
				x = editor.modelToView(tl.getStartOffset() + i).x;
				if (x < scroller.getViewRect().x)
					continue;

				editor.setCaretPosition(tl.getStartOffset() + i);
				return true;
			}
		}
		catch (BadLocationException e)
		{
			LOG.error("Line (" + tl.getStartOffset() + "-" + tl.getEndOffset()
				+ "): " + tl.getText3(), e);
			// Bad offsets are logged with the line text and rethrown unchecked.
			throw new SyncException(e);
		}

		/*
		 * Reached only if no character of the line is visible although its
		 * end is.
		 */
		throw new SyncException();
	}

}
