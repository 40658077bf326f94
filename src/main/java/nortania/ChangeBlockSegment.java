/*
 * Describes how one position of a line's background is painted: a fill in its label's color, plus
 * optional one-pixel bars at the start and end edges in the marker label's dark color. Each
 * segment belongs to a ChangeBlockSet that holds all four mark combinations, so nextBlock and
 * previousBlock add a mark by returning a sibling from that set.
 */
package nortania;

import java.awt.Color;
import java.awt.Graphics;

public final class ChangeBlockSegment {

	private final ChangeBlockSet set;
	private final Label2 label;
	private final Label2 markerLabel;
	private final boolean hasStartMark;
	private final boolean hasEndMark;
	private final String text;
	private final BlockColorMapper colorMapper;

	public ChangeBlockSegment(ChangeBlockSet set, Label2 label, Label2 markerLabel, boolean hasStartMark, boolean hasEndMark,
	                          String text, BlockColorMapper colorMapper) {
		// Each stored argument passes through Log2.checkNotNull, and the value it returns is what
		// gets assigned.
		Log2.checkNotNull((Object) set);
		Log2.checkNotNull((Object) label);
		Log2.checkNotNull((Object) markerLabel);
		Log2.checkNotNull((Object) text);
		this.set = (ChangeBlockSet) Log2.checkNotNull((Object) set);
		this.label = (Label2) Log2.checkNotNull((Object) label);
		this.markerLabel = (Label2) Log2.checkNotNull((Object) markerLabel);
		this.text = (String) Log2.checkNotNull((Object) text);
		this.colorMapper = (BlockColorMapper) Log2.checkNotNull((Object) colorMapper);
		this.hasStartMark = hasStartMark;
		this.hasEndMark = hasEndMark;
	}

	/**
	 * Returns a human readable representation of this instance.
	 */
	@Override
	public final String toString() {
		// A '+' segment with only the start mark prints as |+, and with both marks as |+|.
		return (this.hasStartMark ? "|" : "") + this.text + (this.hasEndMark ? "|" : "");
	}

	/**
	 * Adds the start mark and keeps the end mark: plain gives startMarked, endMarked gives
	 * bothMarked, and a segment that already has the start mark returns itself.
	 */
	public final ChangeBlockSegment nextBlock() {
		if (this.hasStartMark) {
			return this;
		} else {
			return this.hasEndMark ? this.set.bothMarked() : this.set.startMarked();
		}
	}

	/**
	 * Mirror of nextBlock for the end mark: plain gives endMarked, and startMarked gives
	 * bothMarked.
	 */
	public final ChangeBlockSegment previousBlock() {

		if (this.hasEndMark) {
			return this;
		} else {
			return this.hasStartMark ? this.set.bothMarked() : this.set.endMarked();
		}
	}

	public final void paint(Graphics graphics, int x0, int y, int width, int height,
	                        HighlightColors leftHighlight, HighlightColors rightHighlight) {

		// A null color from the mapper skips the fill, but the marks may still be drawn.
		HighlightColors highlight = this.colorMapper.colorFor(this.label);
		if (highlight != null) {
			HighlightColors lift = leftHighlight;
			HighlightColors right = rightHighlight;
			fillSegment(graphics, x0, y, width, height, highlight.getColor(), lift, right);
		}

		if (this.markerLabel != null) {
			if (this.hasStartMark) {
				HighlightColors startColors;
				if ((startColors = this.colorMapper.colorFor(this.markerLabel)) != null) {
					Log2.check(width >= 0);
					fillSegment(graphics, x0, y, 1, height, startColors.getDarkColor(), leftHighlight, rightHighlight);
				}
			}

			if (this.hasEndMark) {
				HighlightColors endColors;
				if ((endColors = this.colorMapper.colorFor(this.markerLabel)) != null) {
					// The end bar sits on the last pixel column: x0 10 and width 8 put it at x 17.
					fillSegment(graphics, x0 + width - 1, y, 1, height, endColors.getDarkColor(), leftHighlight, rightHighlight);
				}
			}
		}
	}

	/**
	 * Fills the area with the color, leaving space for the left/right highlight borders when present.
	 */
	private static void fillSegment(Graphics graphics, int x, int y, int width, int height, Color color, HighlightColors leftHighlight,
	                                HighlightColors rightHighlight) {

		// A left highlight moves the fill down one pixel, and a right highlight takes one more
		// pixel off the bottom; y 0 and height 16 with both become a fill from y 1 with height 14.
		if (leftHighlight != null) {
			++y;
			--height;
		}

		if (rightHighlight != null) {
			--height;
		}

		graphics.setColor(color);
		graphics.fillRect(x, y, width, height);
	}
}
