package nortania;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Detects the line ending used in a stream while it is read.
 * <br>
 * The current implementation assume symmetric line endings, where lines are
 * terminated in a consistent way: all lines end with a CR+LF sequence,
 * or all lines end in a CR only, or in a LF only.
 */
public final class LineEndingTrackingInputStream extends FilterInputStream {
    public LineEndingTrackingInputStream(InputStream stream) {
        super(stream);
    }

    /**
     * Detected line ending. May be null if no line endings could be detected
     * or if the existing line endings were not self-consistent.
     */
    private byte[] lineEnding;
    /**
     * Set once the first ending is classified. After that a mismatch only clears lineEnding, and
     * once null it stays null.
     */
    private boolean lineEndingDetermined;
    private int previous = -1;
    private int current = -1;

    @Override
    public final int read() throws IOException {
        // End of stream (-1) is tracked as a non-break byte, so a break that ends the stream is
        // still classified.
        int c = super.read();
        trackByte(c);
        previous = current;
        current = c;
        return c;
    }

    @Override
    public final int read(byte[] buffer, int off, int len) throws IOException {
        int actual = super.read(buffer, off, len);
        for (int i = 0; i < actual; i++) {
            // Buffer bytes are signed, but only 10 and 13 matter and those keep their value.
            int b = buffer[i + off];
            trackByte(b);
            previous = current;
            current = b;
        }
        return actual;
    }

    /**
     * Runs before previous and current shift, so it sees two bytes of history plus b. For
     * "a\r\nb", at 'b' previous is CR and current is LF, which gives CRLF.
     */
    private void trackByte(int b) {
        if (b != 10 && b != 13) {
            if (current == 10 || current == 13) {
                if (!lineEndingDetermined) {
                    if (previous == 13 && current == 10) {
                        lineEnding = new byte[] {(byte) previous, (byte) current};
                    } else {
                        // CR or LF are single-byte line endings.
                        lineEnding = new byte[] {(byte) current};
                    }
                    lineEndingDetermined = true;
                } else if (lineEnding == null) {
                    // We have found inconsistent line endings in a file: ignore it.
                } else if (lineEnding.length == 1) {
                    if (lineEnding[0] != current) {
                        lineEnding = null;
                    }
                } else {
                    // In a CRLF file a lone "\n" after a non-CR byte fails this check and clears
                    // the result.
                    Log2.check(lineEnding.length == 2);
                    if (lineEnding[0] != previous || lineEnding[1] != current) {
                        lineEnding = null;
                    }
                }
            }
        } else {
            // A line break after a two-byte pair that doesn't continue it: mixed line endings.
            if ((previous == 10 && current == 13 && b != 10)
                    || (previous == 13 && current == 10 && b != 13)) {
                lineEndingDetermined = true;
                lineEnding = null;
            }
        }
    }

    public final byte[] getLineEnding() {
        return lineEnding;
    }
}
