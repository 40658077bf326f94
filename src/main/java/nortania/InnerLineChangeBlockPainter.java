/*
 * Paints the per-position background of one text line from its inner-line change ranges, and draws
 * < and > markers for changes lying beyond either end of the visible part. prepare must run first
 * for each line: it stores the ranges, resets the cursor and precomputes the expected segment for
 * every position. paintRow is then called for positions in increasing order; it walks the ranges
 * from the cursor, derives the segment again, checks it against the precomputed one and paints it.
 * A range whose start is greater than its end is an empty insertion point and shows as edge marks
 * on its neighbours.
 */
package nortania;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.List;

public final class InnerLineChangeBlockPainter implements TextPainter {
	private static final Log LOG = LogManager.getLog("sc.compare.innerLineChangeBlock");
	private final DiffLineSource lines;
	private final ChangeBlockSet equalBlocks;
	private final ChangeBlockSet changedBlocks;
	private final ChangeBlockSet addedBlocks;
	private final BlockColorMapper colorMapper;

	/**
	 * Expected segment for each position, filled by prepare and used only as a cross-check in
	 * paintRow.
	 */
	private ChangeBlockSegment[] blocks;
	private List changes;

	private HighlightColors leftHighlight;
	private HighlightColors rightHighlight;

	/**
	 * Cursor into changes that only moves forward within a line, which is why paintRow must see
	 * positions in ascending order.
	 */
	private int blockIndex;

	public InnerLineChangeBlockPainter(DiffLineSource lines, BlockColorMapper colorMapper) {
		this.lines = (DiffLineSource) Log2.checkNotNull((Object) lines);
		this.colorMapper = (BlockColorMapper) Log2.checkNotNull((Object) colorMapper);
		// Unchanged, changed and added positions each get their own label and text, and all three
		// use the insert side as the color of their marks.
		this.equalBlocks = new ChangeBlockSet(lines.getLeftSide(), lines.getInsertSide(), "=", colorMapper);
		this.changedBlocks = new ChangeBlockSet(lines.getRightSide(), lines.getInsertSide(), "~", colorMapper);
		this.addedBlocks = new ChangeBlockSet(lines.getDeleteSide(), lines.getInsertSide(), "+", colorMapper);
	}

	public final void paintChars(char[] chars, int off, int count, int height, Graphics graphics, int x, int y, int step, FontMetrics metrics) {
		// The height parameter is the position index handed to paintRow as row and advanced once
		// per char, while step is passed as the painted height.
		for (; count > 0; --count) {
			int charsWidth = metrics.charsWidth(chars, off, 1);
			this.paintRow(height, graphics, x, y, charsWidth, step);
			x += charsWidth;
			++off;
			++height;
		}
	}

	/**
	 * Paints the background of one column, advancing through the change ranges in order.
	 */
	public final void paintRow(int row, Graphics graphics, int x, int y, int width, int height) {
		int debugBlockIndex = this.blockIndex;

		try {
			InnerLineChangeBlockPainter context = this;
			int currentIndex = row;
			ChangeBlockSegment currentBlock = context.equalBlocks.plain();
			boolean isPredecessor = false;

			while (context.blockIndex < context.changes.size()) {
				ChangeRange range = (ChangeRange) context.changes.get(context.blockIndex);

				int range0 = context.lines.getStart(range);
				int range1 = context.lines.getEnd(range);

				// The range lies wholly after this position, so the cursor stays on it for later
				// positions.
				if (currentIndex < Math.min(range0, range1)) {
					break;
				}

				if (currentIndex <= Math.max(range0, range1)) {
					if (range1 >= range0) {
						if (context.lines.getKind(range) == 0) {
							currentBlock = context.addedBlocks.plain();
						} else {
							currentBlock = context.changedBlocks.plain();
						}

						// An insertion point directly before this range's first position adds the
						// start mark here.
						if (currentIndex == range0 && isPredecessor) {
							currentBlock = currentBlock.nextBlock();
							isPredecessor = false;
						}

						// The range continues past this position, so it is kept for the next one;
						// when it ends here, the code falls through to advance the cursor.
						if (currentIndex < range1) {
							break;
						}
					} else {
						// For an empty range, end is start minus one; the position just before the
						// insertion point gets the end mark, and the cursor stays so the next
						// position sees the same range.
						if (currentIndex == range1) {
							currentBlock = currentBlock.previousBlock();
							break;
						}

						Log2.check(currentIndex == range0);
						// This position directly follows the insertion point, and the start mark
						// is added after the loop or when a range begins here.
						isPredecessor = true;
					}
				}

				++context.blockIndex;
			}

			if (isPredecessor) {
				currentBlock = currentBlock.nextBlock();
			}

			// The walk must reproduce what prepare computed; for example, an insertion point with
			// start 3 and end 2 gives an end mark at 2 and a start mark at 3 both ways.
			Log2.check(currentBlock == context.blocks[row]);
			currentBlock.paint(graphics, x, y, width, height, context.leftHighlight, context.rightHighlight);
		} catch (SyncException e) {
			LOG.error("error drawing background for " + row, e);
			for (ChangeRange range : (List<ChangeRange>) this.changes) {
				LOG.error(" " + range);
			}

			LOG.error(" current block index (before): " + debugBlockIndex);
			LOG.error(" current block index (after ): " + this.blockIndex);
			throw e;
		}
	}

	public final void paintHighlight(Graphics graphics, int x0, int x1, int y, int topY, int bottomY, int step, int height, FontMetrics metrics) {
		Color color0 = null;
		Color color1 = null;
		for (ChangeRange range : (List<ChangeRange>) this.changes) {
			int range0 = this.lines.getStart(range);
			int range1 = this.lines.getEnd(range);

			// Any range ending at or before topY qualifies, and later matches overwrite earlier
			// ones, so the left marker takes the color of the last such range.
			if (topY >= 0 && (range1 < topY || range0 <= range1 && range1 <= topY)) {
				color0 = this.colorMapper.colorFor(labelFor(range, this.lines)).getColor();
			}
			// The color1 null test keeps the first range starting at or after bottomY; a negative
			// topY or bottomY turns that side off.
			if (bottomY >= 0 && (range0 > bottomY || range0 <= range1 && range0 >= bottomY) && color1 == null) {
				color1 = this.colorMapper.colorFor(labelFor(range, this.lines)).getColor();
			}
		}
		if (color0 != null) {
			drawMarker("<", color0, graphics, x0, y, step, height, metrics, false);
		}
		if (color1 != null) {
			drawMarker(">", color1, graphics, x1, y, step, height, metrics, true);
		}
	}

	/**
	 * Prepares this instance for work on a particular line.
	 */
	public final void prepare(TextLine line, List list, HighlightColors leftHighlight, HighlightColors rightHighlight) {
		this.changes = (List) Log2.checkNotNull((Object) list);
		this.blockIndex = 0;
		this.leftHighlight = leftHighlight;
		this.rightHighlight = rightHighlight;

		InnerLineChangeBlockPainter context = this;
		// One entry per position, sized by getLeftHeight; all start as plain unchanged segments.
		ChangeBlockSegment[] blocks = new ChangeBlockSegment[line.getLeftHeight()];

		for (int i = 0; i < blocks.length; ++i) {
			blocks[i] = context.equalBlocks.plain();
		}

		// Non-empty ranges are applied first, so that the marks in the next pass land on their
		// final kinds instead of being overwritten.
		for (ChangeRange range : (List<ChangeRange>) context.changes) {
			int startLine = context.lines.getStart(range);
			int endLine = context.lines.getEnd(range);
			if (startLine <= endLine) {
				ChangeBlockSegment segment;
				if (context.lines.getKind(range) == 0) {
					segment = context.addedBlocks.plain();
				} else {
					segment = context.changedBlocks.plain();
				}

				for (int i = startLine; i <= endLine; ++i) {
					blocks[i] = segment;
				}
			}
		}

		for (ChangeRange range : (List<ChangeRange>) context.changes) {
			int startLine = context.lines.getStart(range);
			int endLine = context.lines.getEnd(range);
			if (startLine > endLine) {
				blocks[startLine] = blocks[startLine].nextBlock();
				// An insertion at the very start has end -1, so only position 0 gets a mark.
				if (endLine >= 0) {
					blocks[endLine] = blocks[endLine].previousBlock();
				}
			}
		}
		this.blocks = blocks;
	}

	private static void drawMarker(String marker, Color color, Graphics graphics, int x, int y, int step, int height, FontMetrics metrics, boolean right) {
		int stringWidth = metrics.stringWidth(marker);
		if (right) {
			// The right marker is right-aligned so that it ends at x.
			x -= stringWidth;
		}

		graphics.setColor(color);
		// The box is one pixel narrower and shorter than the text cell and reaches up from the
		// baseline y by height, then gets a black outline and the marker text.
		graphics.fillRect(x, y - height, stringWidth - 1, step - 1);
		graphics.setColor(Color.BLACK);
		graphics.drawRect(x, y - height, stringWidth - 1, step - 1);
		graphics.drawString(marker, x, y);
	}

	private static Label2 labelFor(ChangeRange range, DiffLineSource lines) {

		// An empty A side means the range only has B content, and its label depends on isInverted;
		// an empty B side gives the opposite label, and two non-empty sides give the right side.
		if (range.getLengthA() == 0) {
			Log2.check(range.getLengthB() > 0);
			if (lines.isInverted()) {
				return lines.getInsertSide();
			} else {
				return lines.getDeleteSide();
			}
		} else if (range.getLengthB() == 0) {
			if (lines.isInverted()) {
				return lines.getDeleteSide();
			} else {
				return lines.getInsertSide();
			}
		} else {
			return lines.getRightSide();
		}
	}
}
