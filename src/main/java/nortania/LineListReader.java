/*
 * Collects the lines split by LineSplitter2, ending each one that had a terminator with '\n'; e.g.
 * "a\r\nb" gives ["a\n", "b"] and "a\n" gives ["a\n", ""].
 */
package nortania;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class LineListReader extends LineSplitter2 {
    private List lines;

    @Override
    protected final void appendLine(StringBuffer buffer, boolean sawLineSeparator) {
        if (sawLineSeparator) {
            buffer.append('\n');
        }
        lines.add(buffer.toString());
    }

    public final List readLines(Reader source) throws IOException {
        return readLinesCancellable(source, new NeverCancel());
    }

    public final List readLinesCancellable(Reader source, CancelCheck cancellable) throws IOException {
        // Reset per call and shared with appendLine, so one instance serves one read at a time.
        lines = new LinkedList();
        processCancellable(new BufferedReader(source), cancellable);
        return new ArrayList(lines);
    }
}
