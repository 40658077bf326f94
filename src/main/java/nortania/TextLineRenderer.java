/*
 * Draws text one segment at a time for a caller that fixes the selection with setSelection, then
 * the range with setRange, then calls drawSegment for each segment and finally drawSelection.
 * drawSegment batches ordinary characters into single drawChars calls. Tabs, and spaces when
 * paragraph marks are on, are drawn one by one so tabs can be expanded and markers placed. Each
 * character's end x is checked against the selection in recordSelectionX, and drawSelection hands
 * the recorded values to the highlight painter. A null paragraph color turns all markers off.
 */
package nortania;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.text.Segment;
import javax.swing.text.TabExpander;

/**
 * Paints text lines and records where a selection range starts and ends.
 */
final class TextLineRenderer {

    private final FontMetrics metrics;
    private final TabExpander expander;
    private final int lineHeight;
    private final int spaceWidth;
    private final int ascent;
    /**
     * Null when no paragraph color was given, which switches off every marker.
     */
    private final ParagraphMarker paragraphMarker;
    /**
     * Tab stops are computed relative to this x, so it must match the left edge the tab expander
     * assumes.
     */
    private int xOrigin;

    private int selectionStart;
    private int selectionEnd;
    private int selectionStartX;
    private int selectionEndX;
    /**
     * Document offset of the range start; drawSegment subtracts it from startOffset to get
     * positions within the range.
     */
    private int rangeStart;
    private int rangeEnd;

    public TextLineRenderer(final FontMetrics metrics, final TabExpander expander, final Color paragraphColor) {
        this.metrics = (FontMetrics) Log2.checkNotNull(metrics);
        this.expander = (TabExpander) Log2.checkNotNull(expander);
        paragraphMarker = paragraphColor != null ? new ParagraphMarker(paragraphColor) : null;

        ascent = metrics.getAscent();
        lineHeight = metrics.getHeight();
        spaceWidth = metrics.charWidth(' ');
    }

    public final void setXOrigin(final int xOrigin) {
        this.xOrigin = xOrigin;
    }

    /**
     * @param xOffset x offset where drawing must start.
     * @param yOffset y offset where drawing must start.
     * @param startOffset offset in the whole file = startPos + offset in the segment given.
     * @return the x offset at end of the drawn string.
     */
    public final int drawSegment(final Segment segment, final int xOffset, final int yOffset, final Graphics graphics,
            final int startOffset, final Color foregroundColor, final TextPainter highlight, final int selectionMaxX) {
        int xOff = xOffset;
        final char[] chars = segment.array;
        final int offset = segment.offset;
        final int count = segment.count;
        final int end = offset + count;
        // An empty line: only the paragraph mark is drawn.
        if (count == 1 && (chars[offset] == '\n' || chars[offset] == '\r')
                && (offset == 0 || chars[offset - 1] == '\n' || chars[offset - 1] == '\r')) {
            drawParagraphMark(graphics, xOff, yOffset);
            return xOff;
        }

        final boolean showParagraphMarks = paragraphMarker != null;
        // x position after the current character, including characters not yet drawn.
        int charEndX = xOff;
        int nChars = 0;
        int firstChar = offset;
        int pos = offset;
        int rangePos;
        // rangePos counts positions within the range, starting at the segment's distance from
        // rangeStart and advancing with each character.
        int rangeDocumentStart = rangePos = startOffset - rangeStart;
        Log2.check(rangePos >= 0);

        // The loop stops once drawing passes selectionMaxX, so characters further right are
        // neither measured nor drawn.
        for (; pos < end && xOff < selectionMaxX; ++pos, ++rangePos) {
            final char ch;
            // With paragraph marks on, spaces leave the batch so each one gets its dot.
            if ((ch = chars[pos]) == '\t' || ch == ' ' && showParagraphMarks) {
                // Pending characters are flushed first so text stays in order and xOff is up to
                // date before the whitespace.
                if (nChars > 0) {
                    xOff += drawChunk(graphics, chars, firstChar, nChars, rangeDocumentStart, xOff, yOffset,
                            foregroundColor, highlight);
                }
                if (ch == '\t') {
                    final int docPos = startOffset + pos - offset;
                    final int relX = xOff - xOrigin;
                    // With xOrigin 10, xOff 50 and the next stop at relative 64, relX is 40 and
                    // tabWidth is 24 pixels.
                    final int tabWidth = (int) expander.nextTabStop(relX, docPos) - relX;
                    highlight.paintRow(rangePos, graphics, xOff, yOffset - ascent, tabWidth, lineHeight);
                    if (paragraphMarker != null) {
                        // The y puts the 5-pixel arrow about halfway up the ascent.
                        paragraphMarker.drawTabArrow(graphics, xOff, yOffset - ascent / 2 - 2, tabWidth, 5, spaceWidth);
                    }
                    xOff += tabWidth;
                    charEndX += tabWidth;
                    recordSelectionX(charEndX, tabWidth, rangePos);
                } else {
                    highlight.paintRow(rangePos, graphics, xOff, yOffset - ascent, spaceWidth, lineHeight);
                    if (paragraphMarker != null) {
                        graphics.setColor(paragraphMarker.getColor());
                        GraphicsUtil.drawPoint(graphics, xOff + spaceWidth / 2, yOffset - ascent / 2);
                    }
                    xOff += spaceWidth;
                    charEndX += spaceWidth;
                    recordSelectionX(charEndX, spaceWidth, rangePos);
                }
                // The next batch begins after the whitespace, both in the array and in range
                // positions.
                firstChar = pos + 1;
                rangeDocumentStart = rangePos + 1;
                nChars = 0;
            } else if (ch != '\n' && ch != '\r') {
                ++nChars;
                final int charWidth = metrics.charWidth(ch);
                // charEndX runs ahead of xOff inside a batch, so selection checks see each
                // character's own end before the batch is drawn.
                charEndX += charWidth;
                recordSelectionX(charEndX, charWidth, rangePos);
            }
        }
        if (nChars > 0) {
            xOff += drawChunk(graphics, chars, firstChar, nChars, rangeDocumentStart, xOff, yOffset,
                    foregroundColor, highlight);
        }
        // After the loop, rangePos is one past the last character handled; when that equals
        // rangeEnd, the segment ends the range and gets the paragraph mark.
        if (rangePos + rangeStart == rangeEnd) {
            drawParagraphMark(graphics, xOff, yOffset);
        }

        if (xOff < selectionStart) {
            selectionStartX = rangePos;
        }

        return xOff;
    }

    public final void setSelection(final int from, final int to) {
        Log2.check(from < to);
        selectionStart = from;
        selectionEnd = to;
    }

    public final void setRange(final int rangeFrom, final int rangeTo) {
        Log2.check(selectionStart < selectionEnd);
        rangeStart = rangeFrom;
        rangeEnd = rangeTo;
        // -1 means not yet found; drawSelection paints nothing while both stay -1.
        selectionStartX = -1;
        selectionEndX = -1;
    }

    public final void drawSelection(final Graphics g, final int yOffset, final TextPainter hl) {
        if (selectionStartX < 0 && selectionEndX < 0) {
            return;
        }
        hl.paintHighlight(g, selectionStart, selectionEnd, yOffset, selectionStartX, selectionEndX, lineHeight,
                ascent, metrics);
    }

    /**
     * Records the range position of the character whose span from xOff - charWidth to xOff crosses
     * selectionStart, and of the one crossing selectionEnd; with selectionStart 30, an 8-wide
     * character ending at 34 spans 26..34 and is recorded as the start.
     */
    private void recordSelectionX(final int xOff, final int charWidth, final int pos) {
        if (xOff - charWidth < selectionStart && xOff >= selectionStart) {
            selectionStartX = pos;
        }
        if (xOff - charWidth <= selectionEnd && xOff > selectionEnd) {
            selectionEndX = pos;
        }
    }

    /**
     * Paints the highlight behind the batch first and the text over it, then returns the batch
     * width so the caller can advance xOff.
     */
    private int drawChunk(final Graphics graphics, final char[] chars, final int firstChar, final int nChars,
            final int rangePos, final int xOffset, final int yOffset, final Color foregroundColor,
            final TextPainter highlight) {
        highlight.paintChars(chars, firstChar, nChars, rangePos, graphics, xOffset, yOffset - ascent, lineHeight,
                metrics);
        graphics.setColor(foregroundColor);
        graphics.drawChars(chars, firstChar, nChars, xOffset, yOffset);
        return metrics.charsWidth(chars, firstChar, nChars);
    }

    /**
     * Draws a pilcrow at the given point, and only when markers are on.
     */
    private void drawParagraphMark(final Graphics graphics, final int xOffset, final int yOffset) {
        if (paragraphMarker != null) {
            graphics.setColor(paragraphMarker.getColor());
            graphics.drawString("\u00B6", xOffset, yOffset);
        }
    }
}
