/*
 * Counts added, removed and changed lines between a FileNode's left and right file and stores the
 * counts on the node. When only one side is a file, all its lines count as added or removed. When
 * both are files, a SequenceDiff over random-access sources yields inclusive change ranges, which
 * are summed into a LineChanges. With line-based evaluation on, a diff with one range whose lines
 * match byte for byte up to their terminators marks the node identical and stores null counts.
 */
package nortania;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.util.Iterator;
import java.util.List;

final class ChangesBuilder {

    private final FileNode item;

    private static final Log log = LogManager.getLog("nortania.directory.changesBuilder");

    public ChangesBuilder(FileNode item) {
        Log2.checkNotNull(item);
        this.item = item;
    }

    public final void buildChanges(boolean evaluateLineBased) throws IOException {
        File leftFile = item.getLeftFile();
        File rightFile = item.getRightFile();
        // If neither side is a file, the method returns without touching the node. A right-only
        // file counts all its lines as added, the first LineChanges argument, as in the sum below.
        if (!leftFile.isFile()) {
            if(!rightFile.isFile()) {
                return;
            }
            int size = readLines(rightFile).size();
            item.setChanges(new LineChanges(size, 0, 0), false);
            return;
        }
        if(!rightFile.isFile()) {
            int size = readLines(leftFile).size();
            item.setChanges(new LineChanges(0, size, 0), false);
            return;
        }
        RandomAccessFile left = new RandomAccessFile(leftFile, "r");
        RandomAccessFile right = new RandomAccessFile(rightFile, "r");
        List lines;
        boolean identical;
        try {
            log.debug("Starting building changes between " + leftFile + " " + rightFile);
            DiffResult diff = SequenceDiff.compare(new RandomAccessSource(left),
                    new RandomAccessSource(right), SequenceDiff.memoryThreshold, 16384, 0.4d, new TempDirectory(TempFiles.getTempDirectory()), null);
            try {
                lines = diff.getLines();
                // hasIdenticalLines runs only when evaluateLineBased is true. It must run before
                // diff.close() because it reads the diff's line sources.
                identical = evaluateLineBased && hasIdenticalLines(diff);
            } finally {
                diff.close();
            }
            log.debug("Finished building changes");
        } catch (DiffException e) {
            // A diff failure returns without calling setChanges, so the node keeps whatever it
            // had. The finally block still closes both files.
            return;
        } finally {
            left.close();
            right.close();
        }
        LineChanges changes = null;
        // An identical result leaves changes null, so the node receives null counts together with
        // the identical flag.
        if (!identical) {
            int addedLines = 0;
            int removedLines = 0;
            int changedLines = 0;
            Iterator<ChangeRange> i = lines.iterator();
            while (i.hasNext()) {
                ChangeRange change = i.next();
                // Ranges are inclusive, so an empty side has end = start - 1 and yields 0 lines.
                // For example, startA 5, endA 4 against startB 5, endB 7 adds 3 lines.
                int linesInA = change.getEndA() - change.getStartA() + 1;
                int linesInB = change.getEndB() - change.getStartB() + 1;
                if (linesInA == 0) {
                    addedLines += linesInB;
                } else if (linesInB == 0) {
                    removedLines += linesInA;
                } else {
                    // A replacement counts only its larger side. Two lines replaced by five add 5
                    // to changedLines, not 2 removed plus 5 added.
                    changedLines += Math.max(linesInA, linesInB);
                }
            }
            changes = new LineChanges(addedLines, removedLines, changedLines);
        }
        item.setChanges(changes, identical);
    }

    /**
     * Reads the file through FileReader, so in the platform default charset, and returns the line
     * list used for one-sided counts.
     */
    private static List readLines(File file) throws IOException {
        Reader reader = new FileReader(file);
        try {
            LineListReader lineReader = new LineListReader();
            List lines = lineReader.readLines(reader);
            // The reader adds an empty entry after a final line break; it is no line of the file.
            if (!lines.isEmpty() && "".equals(lines.get(lines.size() - 1))) {
                lines.remove(lines.size() - 1);
            }
            return lines;
        } finally {
            reader.close();
        }
    }

    // True if the only change lies in the line endings, the line contents being equal.
    private static boolean hasIdenticalLines(DiffResult diff) throws IOException {
        List changes = diff.getLines();
        // Exactly one change range is required. A diff with no ranges also returns false, so files
        // without differences are not flagged identical here.
        if (changes.size() != 1) {
            return false;
        }
        LineSource first = diff.getFirst();
        LineSource second = diff.getSecond();
        // Line counts must match, because lines are compared pairwise by index.
        if (first.size() != second.size()) {
            return false;
        }
        for (int i = 0; i < first.size(); i++) {
            LineRecord record1 = first.get(i);
            LineRecord record2 = second.get(i);
            byte[] data1 = record1.getBytes();
            byte[] data2 = record2.getBytes();
            int lastChar1 = lastContentIndex(data1);
            int lastChar2 = lastContentIndex(data2);
            // Differing content lengths end the check. Otherwise bytes 0 through lastChar are
            // compared, so "ab\r\n" and "ab\n" both give index 1 and match.
            if (lastChar1 != lastChar2) {
                return false;
            }
            for (int c = 0; c <= lastChar1; c++) {
                if (data1[c] != data2[c]) {
                    return false;
                }
            }
        }
        return true;
    }

    // Index of the last byte before the line terminator.
    private static int lastContentIndex(byte[] chars) {
        // Stops at the first CR (13) or LF (10). A line with no terminator returns length - 1, and
        // an empty array returns -1, which makes the byte loop run zero times.
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == 13 || chars[i] == 10) {
                return i - 1;
            }
        }
        return chars.length - 1;
    }
}
