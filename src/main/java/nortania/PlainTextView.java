/*
 * Swing View that lays out a plain-text document as fixed-height rows, one per root element, and
 * paints them with token colors, selection, layered highlights and a gutter margin left of the
 * text. Row geometry comes from lineRect, which the mapping and paint paths share; modelToView,
 * viewToModel, nextTabStop and measureLine read the tabOrigin field as the x origin for tab
 * expansion. The preferred width follows longestLine, which handleChange and updateFont keep
 * current. paint draws each visible row as unselected and selected segments through a
 * TextLineRenderer and a ChainedPainter joining a selection background painter to a per-line
 * painter from the token styler.
 */
package nortania;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;

import javax.swing.event.DocumentEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;
import javax.swing.text.LayeredHighlighter;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.text.TabExpander;
import javax.swing.text.Utilities;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

public final class PlainTextView extends View implements TabExpander {
    private static final Log LOG = LogManager.getLog("q.textcomponents");
    /**
     * Paints the selection background; paintSegment sets its color to null, while paintSelected
     * sets it to the selection color or null.
     */
    private final SolidHighlightPainter basePainter;
    /**
     * Wraps basePainter; paint replaces its next painter for each line with one from the token
     * styler.
     */
    private final ChainedPainter painter;
    private FontMetrics fontMetrics;
    /**
     * Widest line found so far, kept as the element so that handleChange can detect by identity
     * whether it was removed or edited.
     */
    private Element longestLine;
    /**
     * Font that fontMetrics and longestLine were last computed for; updateFont compares it by
     * reference with the container's current font.
     */
    private Font lastFont;
    /**
     * Selection bounds copied from the container at the start of each paint call.
     */
    private int selStart;
    private int selEnd;
    /**
     * Created lazily in paint and reset to null by configure, so the next paint rebuilds it with
     * the current background.
     */
    private TextLineRenderer renderer;
    private TokenStyler tokens;
    private Color foreground = Color.BLACK;
    private Color background;
    private boolean antialias;
    private int tabSize;
    private GutterRenderer margin;
    private Color lineColor;
    /**
     * X coordinate from which tab stops are counted; lineRect, modelToView, viewToModel and paint
     * overwrite it before text widths are measured.
     */
    private int tabOrigin;

    /**
     * Defaults are a tab size of 4, white background, a light yellow line color and a gutter
     * renderer from NullGutterRenderer.
     */
    public PlainTextView(Element element) {
        super(element);
        this.background = Color.WHITE;
        this.tabSize = 4;
        this.margin = NullGutterRenderer.INSTANCE;
        this.lineColor = LinePainter.LIGHT_YELLOW;
        this.basePainter = new SolidHighlightPainter();
        this.painter = new ChainedPainter(this.basePainter);
    }

    // Verifies that this view still renders the document of its container.
    private void checkContainer() {
        EditorTextArea container;
        if ((container = (EditorTextArea) this.getContainer()) != null) {
            // Fails the check when the view belongs to a container showing a different document; a
            // view without a container passes.
            Log2.check(this.getDocument() == container.getDocument());
        }

    }

    /**
     * Axis 0 is the width of the longest line plus the gutter width; axis 1 is the row count times
     * the font height, e.g. 120 lines at 16 px give 1920. With no root elements both axes are 0.
     */
    @Override
    public final float getPreferredSpan(int axis) {
        this.checkContainer();
        if (this.getDocument().getDefaultRootElement().getElementCount() == 0) {
            return 0.0F;
        } else {
            this.updateFont();
            switch (axis) {
                case 0:
                    return this.measureLine(this.longestLine) + this.margin.getWidth();
                case 1:
                    return this.getElement().getElementCount() * this.fontMetrics.getHeight();
                default:
                    throw new IllegalArgumentException("Invalid axis: " + axis);
            }
        }
    }

    /**
     * Maps an offset to a 1-pixel-wide caret rectangle: the row from lineRect, moved right by the
     * tab-expanded width of the text from line start to offset, then by the gutter width. E.g. row
     * x 0, text width 42 and gutter 30 give x 72.
     */
    @Override
    public final Shape modelToView(int offset, Shape shape, Position.Bias bias) throws BadLocationException {
        this.checkContainer();
        if (this.getDocument().getDefaultRootElement().getElementCount() == 0) {
            throw new BadLocationException("", offset);
        } else {
            Document document = this.getDocument();
            Element root;
            int lineIndex = (root = this.getElement()).getElementIndex(offset);
            Rectangle rect = this.lineRect(shape, lineIndex);
            this.tabOrigin = rect.x;
            Element line;
            int lineStart = (line = root.getElement(lineIndex)).getStartOffset();
            // Segments are borrowed from SegmentPool and must be returned with release after use.
            Segment segment = SegmentPool.acquire();
            document.getText(lineStart, offset - lineStart, segment);
            int textWidth = Utilities.getTabbedTextWidth(segment, this.fontMetrics, this.tabOrigin, this, lineStart);
            SegmentPool.release(segment);
            rect.x += textWidth;
            rect.width = 1;
            rect.height = this.fontMetrics.getHeight();
            rect.x += this.margin.getWidth();
            return rect;
        }
    }

    /**
     * Inverse of modelToView: removes the gutter width from x, picks the row by integer division
     * of y by the font height, then the character by tab-expanded width. Points above the area map
     * to the start offset; points below it or past the last row map to the end offset minus 1;
     * points left or right of the area map to the row's start or to its last offset before the
     * terminator.
     */
    @Override
    public final int viewToModel(float x, float y, Shape shape, Position.Bias[] biasReturn) {
        this.checkContainer();
        x -= this.margin.getWidth();
        biasReturn[0] = Position.Bias.Forward;
        Rectangle bounds = shape.getBounds();
        Document document = this.getDocument();
        int textX = (int) x;
        int textY;
        if ((textY = (int) y) < bounds.y) {
            return this.getStartOffset();
        } else if (textY > bounds.y + bounds.height) {
            return this.getEndOffset() - 1;
        } else {
            Element root = document.getDefaultRootElement();
            int lineIndex;
            // Example: bounds.y 0, font height 16 and y 40 select row 2.
            if ((lineIndex = Math.abs((textY - bounds.y) / this.fontMetrics.getHeight())) >= root.getElementCount()) {
                return this.getEndOffset() - 1;
            } else {
                Element line = root.getElement(lineIndex);
                if (textX < bounds.x) {
                    return line.getStartOffset();
                } else if (textX > bounds.x + bounds.width) {
                    return line.getEndOffset() - 1;
                } else {
                    try {
                        int lineStart = line.getStartOffset();
                        int lineEnd = line.getEndOffset() - 1;
                        Segment segment = SegmentPool.acquire();
                        document.getText(lineStart, lineEnd - lineStart, segment);
                        this.tabOrigin = bounds.x;
                        int offset = lineStart + Utilities.getTabbedTextOffset(segment, this.fontMetrics, this.tabOrigin, textX, this, lineStart);
                        SegmentPool.release(segment);
                        return offset;
                    } catch (BadLocationException e) {
                        // A result of -1 marks failure; getToolTipText tests for a negative
                        // offset.
                        return -1;
                    }
                }
            }
        }
    }

    /**
     * Tab stops are multiples of tabSize space widths counted from tabOrigin. Example: tab size 4
     * and space width 7 give 28; with origin 10 and x 50, (50 - 10) / 28 = 1, so the next stop is
     * 10 + 2 * 28 = 66.
     */
    public final float nextTabStop(float x, int tabOffset) {
        this.checkContainer();
        int tabWidth;
        // A zero tab width returns x unchanged, which also avoids division by zero below.
        if ((tabWidth = this.tabSize * this.fontMetrics.charWidth(' ')) == 0) {
            return x;
        } else {
            int tabCount = ((int) x - this.tabOrigin) / tabWidth;
            return (float) (this.tabOrigin + (tabCount + 1) * tabWidth);
        }
    }

    /**
     * Paints only when the container's visible rectangle has a nonzero width, and only the rows
     * that intersect the clip.
     */
    @Override
    public final void paint(Graphics graphics, Shape allocation) {
        this.checkContainer();
        EditorTextArea container;
        Rectangle visibleRect;
        if ((visibleRect = (container = (EditorTextArea) this.getContainer()).getVisibleRect()).width != 0) {
            if (this.renderer == null) {
                this.renderer = new TextLineRenderer(this.getFontMetrics(), this, this.background);
            }

            TextLineRenderer lineRenderer;
            (lineRenderer = this.renderer).setSelection(visibleRect.x, visibleRect.x + visibleRect.width);
            LineBounds bounds = new LineBounds(graphics.getClipBounds(), this.getFontMetrics(), this);
            lineRenderer.setXOrigin(bounds.getTabWidth());
            SearchDocument document = (SearchDocument) this.getDocument();
            this.tokens = document.getLineSource().getComparator();
            Graphics2D graphics2D;
            // The previous antialiasing hint is saved so the finally block can restore it on the
            // shared Graphics, even when a row fails.
            Object oldAntialias = (graphics2D = (Graphics2D) graphics).getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
            graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, this.antialias ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

            try {
                Rectangle rect = (Rectangle) allocation;
                this.tabOrigin = rect.x;
                graphics.setFont(container.getFont());
                this.selStart = container.getSelectionStart();
                this.selEnd = container.getSelectionEnd();
                this.updateFont();
                Rectangle clip = graphics.getClipBounds();
                int lineHeight = this.fontMetrics.getHeight();
                // Rows wholly below the clip; e.g. an allocation bottom of 800 and a clip bottom
                // of 400 with 16-px rows give 25.
                int linesBelowClip = Math.max(0, (rect.y + rect.height - (clip.y + clip.height)) / lineHeight);
                // First row touching the clip; e.g. clip.y 160 and allocation y 0 with 16-px rows
                // give row 10.
                int firstLine = Math.max(0, (clip.y - rect.y) / lineHeight);
                // Rounded up so a partly visible last row is painted: a height of 100 with 16-px
                // rows gives 6 remainder 4, so 7 rows.
                int lineCount = rect.height / lineHeight;
                if (rect.height % lineHeight != 0) {
                    ++lineCount;
                }

                Rectangle firstRect;
                int baseline = (firstRect = this.lineRect(allocation, firstLine)).y + this.fontMetrics.getAscent();
                int lineX = firstRect.x;
                Element root;
                int lastLine;
                // Paints up to whichever is smaller, the number of document lines or the rows
                // above those skipped below the clip.
                int endLine = Math.min(lastLine = (root = this.getElement()).getElementCount(), lineCount - linesBelowClip);
                lastLine--;
                Highlighter highlighter;
                LayeredHighlighter layeredHighlighter = (highlighter = container.getHighlighter()) instanceof LayeredHighlighter ? (LayeredHighlighter) highlighter : null;

                for (int lineIndex = firstLine; lineIndex < endLine; ++lineIndex) {
                    TextLine line = (TextLine) root.getElement(lineIndex);
                    if (layeredHighlighter != null) {
                        // Only the document's last line includes its end offset in the highlight
                        // range; other lines stop before their terminator.
                        if (lineIndex == lastLine) {
                            layeredHighlighter.paintLayeredHighlights(graphics, line.getStartOffset(), line.getEndOffset(), allocation, container, this);
                        } else {
                            layeredHighlighter.paintLayeredHighlights(graphics, line.getStartOffset(), line.getEndOffset() - 1, allocation, container, this);
                        }
                    }

                    Log2.check(line.isLeaf());
                    LinePainter.paintLine(this, graphics, line, baseline, this.tokens, this.lineColor, bounds);
                    HighlightColors startColors = this.tokens.getLeftColor(line, PopupMenuProvider.isStartOfRun(line, document.getRoot()));
                    HighlightColors endColors = this.tokens.getRightColor(line, PopupMenuProvider.isEndOfRun(line, document.getRoot()));
                    LinePainter.paintBoundaries(graphics, baseline, this.fontMetrics, startColors, endColors, bounds);
                    // The per-line painter depends on the colors at the line's start and end, so
                    // it is replaced before each line's text is drawn.
                    this.painter.setNext(this.tokens.getRenderer(line, startColors, endColors));
                    int x = lineX + bounds.getTabWidth();
                    int lineStart = line.getStartOffset();
                    int lineEnd = Math.min(line.getEndOffset(), document.getLength());
                    // Skip the part of the line that lies left of the clip area.
                    int paintStart = Math.max(lineStart, ((EditorTextArea) this.getContainer()).viewToModel(new Point(bounds.getLeft(), baseline)) - 1);
                    // When the offset falls outside the line as judged by Gate.inRange, painting
                    // starts at the line start.
                    if (!Gate.inRange(lineStart, paintStart, lineEnd)) {
                        paintStart = lineStart;
                    }

                    // When painting starts mid-line, the x position is taken from modelToView
                    // rather than from the line's left edge.
                    if (paintStart > lineStart) {
                        try {
                            x = ((EditorTextArea) this.getContainer()).modelToView(paintStart).x;
                        } catch (BadLocationException e) {
                            throw new SyncException(e);
                        }
                    }

                    this.renderer.setRange(lineStart, lineEnd);
                    int right = bounds.getRight();

                    try {
                        // Paints in up to three parts when a non-empty selection overlaps the
                        // painted range; e.g. selection 5 to 12 on a line spanning 0 to 20 paints
                        // 0 to 5 plain, 5 to 12 selected and 12 to 20 plain.
                        if (this.selEnd >= paintStart && this.selStart <= lineEnd && this.selStart != this.selEnd) {
                            int selectionStart = Math.max(this.selStart, paintStart);
                            int selectionEnd = Math.min(this.selEnd, lineEnd);
                            if (selectionStart > paintStart) {
                                x = this.paintSegment(graphics, x, baseline, paintStart, selectionStart, document, right);
                            }

                            int afterSelection = this.paintSelected(graphics, x, baseline, selectionStart, selectionEnd, document, right);
                            if (selectionEnd < lineEnd) {
                                this.paintSegment(graphics, afterSelection, baseline, selectionEnd, lineEnd, document, right);
                            }
                        } else {
                            this.paintSegment(graphics, x, baseline, paintStart, lineEnd, document, right);
                        }
                    } catch (BadLocationException e) {
                        throw new SyncException("Can't render line: " + line.getText3());
                    }

                    // Selection drawing runs after all of the line's text segments.
                    this.renderer.drawSelection(graphics, baseline, this.painter);
                    // Each row's baseline is one font height below the previous one.
                    baseline += lineHeight;
                }
            } finally {
                graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldAntialias);
            }

        }
    }

    /**
     * Insert, remove and change events all go through handleChange after the container check.
     */
    @Override
    public final void insertUpdate(DocumentEvent event, Shape allocation, ViewFactory factory) {
        this.checkContainer();
        this.handleChange(event, allocation);
    }

    @Override
    public final void removeUpdate(DocumentEvent event, Shape allocation, ViewFactory factory) {
        this.checkContainer();
        this.handleChange(event, allocation);
    }

    @Override
    public final void changedUpdate(DocumentEvent event, Shape allocation, ViewFactory factory) {
        this.checkContainer();
        this.handleChange(event, allocation);
    }

    /**
     * Re-checks the font after resizing so font metrics and the longest line follow font changes.
     */
    @Override
    public final void setSize(float width, float height) {
        this.checkContainer();
        super.setSize(width, height);
        this.updateFont();
    }

    /**
     * Points within the gutter width take the gutter branch; all others fall back to View's
     * default tooltip.
     */
    @Override
    public final String getToolTipText(float x, float y, Shape allocation) {
        this.checkContainer();
        if (this.margin.getWidth() >= x) {
            int offset;
            if ((offset = this.viewToModel(x, y, allocation, new Position.Bias[]{Position.Bias.Backward})) < 0) {
                return null;
            } else {
                TextRoot root;
                TextLine line;
                if ((line = (root = ((SearchDocument) this.getDocument()).getRoot()).findLineAt(offset)) == null) {
                    return null;
                } else {
                    // The gutter provides no tooltip text of its own.
                    return null;
                }
            }
        } else {
            return super.getToolTipText(x, y, allocation);
        }
    }

    public final GutterRenderer getMargin() {
        return this.margin;
    }

    public final SearchDocument getTextDocument() {
        return (SearchDocument) this.getDocument();
    }

    /**
     * Font metrics are fetched from the container on first use and afterwards replaced only by
     * updateLongestLine.
     */
    public final FontMetrics getFontMetrics() {
        if (this.fontMetrics == null) {
            Container container = this.getContainer();
            this.fontMetrics = container.getFontMetrics(container.getFont());
        }

        return this.fontMetrics;
    }

    /**
     * foreground, lineColor and margin must be non-null; background may be null.
     */
    public final void configure(int tabSize, boolean antialias, Color foreground, Color background, Color lineColor, GutterRenderer margin) {
        if (foreground == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        } else if (lineColor == null) {
            throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
        } else if (margin == null) {
            throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");
        } else {
            this.checkContainer();
            this.foreground = foreground;
            this.background = background;
            this.lineColor = lineColor;
            this.antialias = antialias;
            this.tabSize = tabSize;
            GutterRenderer oldMargin = this.margin;
            this.margin = margin;
            // A new gutter is measured at once only when font metrics already exist; otherwise
            // updateFont measures it when a font change is seen.
            if (margin != oldMargin && this.fontMetrics != null) {
                margin.measure(this, this.fontMetrics);
            }

            // Dropping the renderer makes the next paint create one with the new background.
            this.renderer = null;
        }
    }

    /**
     * Rescans for the longest line and re-measures the gutter only when the container's font
     * object differs from lastFont; updateLongestLine records the new font, so later calls with
     * the same font do nothing.
     */
    private void updateFont() {
        if (this.lastFont != this.getContainer().getFont()) {
            this.updateLongestLine();
            this.margin.measure(this, this.fontMetrics);
        }
    }

    /**
     * Keeps longestLine and the repaint area in step with a document edit. When lines were added
     * or removed, a removed longest line triggers a full rescan, added lines are measured against
     * the current longest, and the container repaints with both axes marked changed. Otherwise
     * only the row holding the change offset is repainted, and the width preference is updated
     * when that row grew past the longest, or had text removed while it was the longest. The
     * gutter is re-measured last in both cases.
     */
    private void handleChange(DocumentEvent event, Shape allocation) {
        Component container = this.getContainer();
        this.updateFont();
        DocumentEvent.ElementChange change;
        Element[] added = (change = event.getChange(this.getElement())) != null ? change.getChildrenAdded() : null;
        Element[] removed = change != null ? change.getChildrenRemoved() : null;
        if ((added != null && added.length > 0) || (removed != null && removed.length > 0)) {
            if (removed != null) {
                int count = removed.length;

                for (int i = 0; i < count; ++i) {
                    if (removed[i] == this.longestLine) {
                        this.updateLongestLine();
                        break;
                    }
                }
            }

            if (added != null) {
                // Measured after any rescan above, so added lines are compared with the current
                // longest line.
                int maxWidth = this.measureLine(this.longestLine);
                int count = added.length;

                for (int i = 0; i < count; ++i) {
                    Element element = added[i];
                    int width;
                    if ((width = this.measureLine(element)) > maxWidth) {
                        maxWidth = width;
                        this.longestLine = element;
                    }
                }
            }

            this.preferenceChanged((View) null, true, true);
            container.repaint();
        } else {
            Element root;
            int lineIndex = (root = this.getElement()).getElementIndex(event.getOffset());
            if (allocation != null) {
                Rectangle firstRect = this.lineRect(allocation, lineIndex);
                Rectangle lastRect = this.lineRect(allocation, lineIndex);
                if (firstRect != null && lastRect != null) {
                    Rectangle damage = firstRect.union(lastRect);
                    container.repaint(damage.x, damage.y, damage.width, damage.height);
                } else {
                    container.repaint();
                }
            }

            if (event.getType() == DocumentEvent.EventType.INSERT) {
                int maxWidth = this.measureLine(this.longestLine);
                Element line;
                // An insert into the longest line always widens it, so the preference changes
                // without a comparison.
                if ((line = root.getElement(lineIndex)) == this.longestLine) {
                    this.preferenceChanged((View) null, true, false);
                } else if (this.measureLine(line) > maxWidth) {
                    this.longestLine = line;
                    this.preferenceChanged((View) null, true, false);
                }
            } else if (event.getType() == DocumentEvent.EventType.REMOVE && root.getElement(lineIndex) == this.longestLine) {
                this.updateLongestLine();
                this.preferenceChanged((View) null, true, false);
            }
        }

        this.margin.measureOnChange(this, this.fontMetrics, event);
    }

    /**
     * Full scan that first refreshes lastFont and fontMetrics from the container, since
     * measureLine depends on fontMetrics, then keeps the first line of maximal width. Its cost
     * grows with the line count.
     */
    private void updateLongestLine() {
        Container container = this.getContainer();
        this.lastFont = container.getFont();
        this.fontMetrics = container.getFontMetrics(this.lastFont);
        Element root;
        int lineCount = (root = this.getElement()).getElementCount();
        // Starting at -1 lets a first line of width 0 still become the longest line.
        int maxWidth = -1;

        for (int i = 0; i < lineCount; ++i) {
            Element line = root.getElement(i);
            int width;
            if ((width = this.measureLine(line)) > maxWidth) {
                maxWidth = width;
                this.longestLine = line;
            }
        }

    }

    /**
     * The measured range runs to getEndOffset, so the line terminator is measured too; a null line
     * gives 0 with a warning, and a BadLocationException gives 0.
     */
    private int measureLine(Element line) {
        if (line == null) {
            LOG.warn("Line is NULL.");
            return 0;
        } else {
            int start = line.getStartOffset();
            int end = line.getEndOffset();
            Segment segment = SegmentPool.acquire();
            int width;

            try {
                line.getDocument().getText(start, end - start, segment);
                width = Utilities.getTabbedTextWidth(segment, this.fontMetrics, this.tabOrigin, this, start);
            } catch (BadLocationException e) {
                width = 0;
            }

            SegmentPool.release(segment);
            return width;
        }
    }

    /**
     * Row i lies one font height per row below the allocation top; e.g. allocation y 5 and 16-px
     * rows put row 3 at y 53. Also resets tabOrigin to the allocation's left edge.
     */
    private Rectangle lineRect(Shape allocation, int lineIndex) {
        this.updateFont();
        Log2.checkNotNull(this.fontMetrics);
        Rectangle bounds = allocation.getBounds();
        this.tabOrigin = bounds.x;
        return new Rectangle(bounds.x, bounds.y + lineIndex * this.fontMetrics.getHeight(), bounds.width, this.fontMetrics.getHeight());
    }

    /**
     * Draws unselected text in the foreground color with no selection background and returns the x
     * after the text; an empty range or an x already at right returns x without drawing.
     */
    private int paintSegment(Graphics graphics, int x, int y, int start, int end, Document document, int right) throws BadLocationException {
        if (start != end && x < right) {
            Segment segment = SegmentPool.acquire();

            try {
                document.getText(start, end - start, segment);
                this.basePainter.setColor((Color) null);
                return this.renderer.drawSegment(segment, x, y, graphics, start, this.foreground, this.painter, right);
            } finally {
                SegmentPool.release(segment);
            }
        }

        return x;
    }

    /**
     * Draws selected text: when the caret's selection is visible, with the selection color behind
     * it and the selected-text color on it, otherwise like unselected text. Returns the x after
     * the segment, where paint starts the trailing part.
     */
    private int paintSelected(Graphics graphics, int x, int y, int start, int end, Document document, int right) throws BadLocationException {
        Segment segment = SegmentPool.acquire();

        try {
            document.getText(start, end - start, segment);
            EditorTextArea container;
            Color textColor;
            if ((container = (EditorTextArea) this.getContainer()).getCaret().isSelectionVisible()) {
                this.basePainter.setColor(container.getSelectionColor());
                textColor = container.getSelectedTextColor();
            } else {
                this.basePainter.setColor((Color) null);
                textColor = this.foreground;
            }

            return this.renderer.drawSegment(segment, x, y, graphics, start, textColor, this.painter, right);
        } finally {
            SegmentPool.release(segment);
        }
    }
}
