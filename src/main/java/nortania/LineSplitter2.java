/*
 * Splits characters from a Reader into lines and hands each to appendLine, treating CR, LF, CR LF
 * and LF CR each as one break. The line buffer is reused and cleared right after appendLine
 * returns, so implementations must copy its text. A final call with the break flag false delivers
 * the text after the last break, even when empty, and the source is closed at the end with close
 * errors ignored.
 */
package nortania;

import java.io.IOException;
import java.io.Reader;

public abstract class LineSplitter2 {

    private final StringBuffer buffer = new StringBuffer(512);

    protected LineSplitter2() {
    }

    protected abstract void appendLine(StringBuffer stringbuffer, boolean sawLineSeparator);

    public final void process(Reader source) throws IOException {
        processCancellable(source, null);
    }

    public final void processCancellable(Reader source, CancelCheck cancellable) throws IOException {
        try {
            int afterNewline = 0;
            long position = 0L;
            for (int c = source.read(); c >= 0; c = source.read()) {
                // Polls only at characters 0, 1000, 2000 and so on; a null check never cancels.
                if (position++ % 1000L == 0L && cancellable != null && cancellable.isCancelled()) {
                    throw new CancelledException2();
                }
                char pushBack = (char) c;
                // afterNewline holds the code of the character that would complete a two-character
                // break, 10 after CR and 13 after LF; e.g. "a\r\n\r\nb" gives lines "a", "" and
                // "b".
                if (afterNewline > 0) {
                    if (pushBack == afterNewline) {
                        afterNewline = 0;
                        continue;
                    }
                    afterNewline = 0;
                }
                if (pushBack == '\r') {
                    afterNewline = 10;
                    flushLine(true);
                    continue;
                }
                if (pushBack == '\n') {
                    afterNewline = 13;
                    flushLine(true);
                    continue;
                }
                buffer.append(pushBack);
            }
            flushLine(false);
        } finally {
            try {
                if (source != null) {
                    source.close();
                }
            } catch (IOException ignore) {
            }
        }
    }

    private void flushLine(boolean seenLineBreak) {
        appendLine(buffer, seenLineBreak);
        buffer.setLength(0);
    }
}
