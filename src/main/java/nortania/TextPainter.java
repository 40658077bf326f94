/*
 * Callback interface for drawing text runs, row decorations and highlight areas; ChainedPainter
 * combines two implementations and PlainTextView passes one to its line renderer.
 */
package nortania;

import java.awt.FontMetrics;
import java.awt.Graphics;

public interface TextPainter {
    void paintChars(char[] chars, int offset, int count, int docOffset, Graphics graphics, int x, int y, int right, FontMetrics metrics);

    void paintRow(int row, Graphics graphics, int x, int y, int width, int height);

    void paintHighlight(Graphics graphics, int x, int y, int width, int height, int start, int end, int baseline, FontMetrics metrics);
}
