/*
 * Combines two TextPainter instances so that a fixed base painter and a replaceable next painter
 * both receive paint calls. For paintChars and paintRow the next painter, when set, runs first and
 * the base painter draws after it, on top of its output; paintHighlight goes only to the next
 * painter. setNext can swap the next painter between calls, as PlainTextView does for each line.
 */
package nortania;

import java.awt.FontMetrics;
import java.awt.Graphics;

final class ChainedPainter implements TextPainter {
    private final TextPainter base;
    /**
     * Null until setNext is called; while it is null, only the base painter draws.
     */
    private TextPainter next;

    public ChainedPainter(TextPainter base) {
        this.base = base;
    }

    public final void paintChars(char[] chars, int offset, int count, int docOffset, Graphics graphics, int x, int y, int right, FontMetrics metrics) {
        if (this.next != null) {
            this.next.paintChars(chars, offset, count, docOffset, graphics, x, y, right, metrics);
        }

        this.base.paintChars(chars, offset, count, docOffset, graphics, x, y, right, metrics);
    }

    public final void paintRow(int row, Graphics graphics, int x, int y, int width, int height) {
        if (this.next != null) {
            this.next.paintRow(row, graphics, x, y, width, height);
        }

        this.base.paintRow(row, graphics, x, y, width, height);
    }

    public final void paintHighlight(Graphics graphics, int x, int y, int width, int height, int start, int end, int baseline, FontMetrics metrics) {
        if (this.next != null) {
            this.next.paintHighlight(graphics, x, y, width, height, start, end, baseline, metrics);
        }

    }

    public final void setNext(TextPainter next) {
        this.next = next;
    }
}
