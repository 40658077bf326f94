/*
 * Wraps an EditorTextArea in a viewport installed into a JScrollPane, and scrolls it and places
 * the caret to show a requested line region. The two factories differ only in the scroll pane
 * class they pass to the private constructor, which creates the editor and wires pane, viewport
 * and view together. scrollToRegion first computes the horizontal position through computeScrollX,
 * then the vertical one from the line layout, sets the view position, and finally moves the caret
 * into the region's first line.
 */
package nortania;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.text.BadLocationException;

public final class CodeViewport extends JViewport {
    private final EditorTextArea editor;
    private final JScrollPane scrollPane;

    public static CodeViewport createBasic(EditorSettings settings, EditorState state) {
        return new CodeViewport(settings, new CompactScrollPane(), state);
    }

    public static CodeViewport createAlt(EditorSettings settings, EditorState state) {
        return new CodeViewport(settings, new WheelScrollPane(), state);
    }

    private CodeViewport(EditorSettings settings, JScrollPane scrollPane, EditorState state) {
        Log2.checkNotNull(settings);
        Log2.checkNotNull(state);
        Log2.checkNotNull(scrollPane);
        this.editor = new EditorTextArea(settings, state);
        this.scrollPane = scrollPane;
        this.scrollPane.setViewport(this);
        this.scrollPane.setViewportView(this.editor);
        // Mode 0 is JViewport.SIMPLE_SCROLL_MODE, which repaints the whole visible view on each
        // scroll instead of copying pixels.
        this.setScrollMode(0);
    }

    public final EditorTextArea getEditor() {
        return this.editor;
    }

    public final SearchDocument getDocumentModel() {
        return this.editor.getEditorDocument();
    }

    public final JScrollPane getScrollPane() {
        return this.scrollPane;
    }

    public final TextLine getTokenAtCaret() {
        int caretPosition;
        // Returns null when the caret position is negative; otherwise the line that the document
        // root finds at the caret offset.
        return (caretPosition = this.editor.getCaretPosition()) < 0 ? null : this.editor.getEditorDocument().getRoot().findLineAt(caretPosition);
    }

    public final void scrollToRegion(LineSpan span) {
        Log2.checkNotNull(span);
        Rectangle viewRect;
        int viewHeight = (viewRect = this.getViewRect()).height;
        int scrollX = computeScrollX(viewRect, this.editor, span);
        LineLayout layout;
        int top = (layout = this.editor.createLineLayout()).lineTopOf(span.getRoot().getFirst());
        // Place the middle of the region at the requested fraction of the visible height.
        double center = top + (layout.lineBottomOf(span.getRoot().getSecond()) - top) * 0.5;
        double offset = viewHeight * span.getFraction();
        // Example: region top 100 and bottom 140 give center 120; a view height of 400 and
        // fraction 0.25 give offset 100, so the raw position is 20 before Gate.clamp bounds it by
        // the region top and by the editor height minus the view height.
        int scrollY = Gate.clamp(0, Gate.clamp(0, (int) Math.round(center) - (int) Math.round(offset), top), this.editor.getHeight() - viewHeight);
        this.setViewPosition(new Point(scrollX, scrollY));
        // Without a line in the span the character index is 0, so the caret goes to the start of
        // the region's first line.
        int characterIndex = span.getLine() != null ? span.getStart() : 0;
        NodeRange range = span.getRoot();
        TextLine line;
        int caretOffset;
        if ((line = range.getFirst()) != null && (caretOffset = line.getStartOffset()) >= 0) {
            // The character index is added only when it is left of line.getLeftHeight(); otherwise the
            // caret goes to the line start.
            if (characterIndex < line.getLeftHeight()) {
                caretOffset += characterIndex;
            }

            // An offset past the document end means the region and the document disagree, so this
            // fails rather than letting setCaretPosition reject it.
            if (caretOffset > this.editor.getDocument().getLength()) {
                throw new SyncException("Region " + range.getFirst() + "-" + range.getSecond() + " (characterIndex=" + characterIndex + ") is beyond document length.");
            }

            this.editor.setCaretPosition(caretOffset);
        }

    }

    public final LineSource3 getSyntaxModel() {
        return this.editor.getEditorDocument().getLineSource();
    }

    public final void setDocumentModel(SearchDocument document) {
        this.editor.setDocument(document);
    }

    /**
     * Chooses the horizontal scroll position: unchanged when the padded region already fits in the
     * view, otherwise aligned so the region's left or right edge becomes visible.
     */
    private static int computeScrollX(Rectangle viewRect, EditorTextArea editor, LineSpan span) {
        TextLine line;
        if ((line = span.getLine()) == null) {
            // 0 when the editor is at least as wide as the view, otherwise the negative width
            // difference.
            return Math.min(0, editor.getWidth() - viewRect.width);
        } else {
            Insets insets = editor.getInsets();

            int left;
            int right;
            try {
                // The region's left and right x positions are each padded by 20 pixels, and the
                // right edge is taken one character past span.getEnd().
                left = editor.modelToView(line.getStartOffset() + span.getStart()).x + insets.left - 20;
                right = editor.modelToView(line.getStartOffset() + span.getEnd() + 1).x + insets.left + 20;
            } catch (BadLocationException e) {
                throw new SyncException(e);
            }

            if (left < viewRect.x) {
                return Math.max(0, left);
            } else if (right > viewRect.x + viewRect.width) {
                // Example: view x 0, width 500, left 560, right 700; the region is 140 wide, so it
                // fits and the result is min(700, editor width) - 500 = 200. A region wider than
                // the view is aligned on its left edge instead.
                if (right - left > viewRect.width) {
                    return Math.max(0, left);
                } else {
                    return Math.max(0, Math.min(right, editor.getWidth()) - viewRect.width);
                }
            } else {
                return viewRect.x;
            }
        }
    }
}
