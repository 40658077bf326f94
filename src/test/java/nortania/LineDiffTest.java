/*
 * Checks the line diff end to end. Text is loaded into a DiffSession, a LineDiffTask computes
 * blocks that arrive through a DiffListener, and the blocks are read as line ranges. The last test
 * runs a full comparison, writes it through HtmlExportWriter and parses the table rows back.
 */
package nortania;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LineDiffTest {

    /** Runs the line diff as DiffController does and returns the final blocks as "left:right" ranges. */
    private static List<String> diff(List<String> left, List<String> right, boolean ignoreWhitespace)
            throws Exception {
        DiffSession session = new DiffSession(false, false, true, true, new DiffColorSettings());
        CancellationToken task = new CancellationToken();
        session.loadContents(left, right, task);
        List<String> blocks = new ArrayList<>();
        // Blocks are gathered only from the overload that also receives inner-line changes; the
        // other overload is left empty.
        DiffListener listener = new DiffListener() {
            public void onResults(List result, LineDiffTask diffTask) {
            }

            public void onResults(List result, Map innerLineChanges, LineDiffTask diffTask) {
                for (Object item : result) {
                    DiffBlock block = (DiffBlock) item;
                    // Each block becomes "start1-end1:start2-end2" with inclusive ends.
                    blocks.add(block.getStart1() + "-" + block.getEnd1() + ":" + block.getStart2() + "-" + block.getEnd2());
                }
            }
        };
        CompareSettings2 options = new CompareSettings2();
        new LineDiffTask(listener, session, new WhitespaceFilter(ignoreWhitespace, ignoreWhitespace, false),
                options.getComparisonMode().getStrategy(options.isLineMode()), task).compute();
        return blocks;
    }

    @Test
    void insertionDeletionAndChangeGiveExactlyThoseRanges() throws Exception {
        List<String> left = Arrays.asList("a", "b", "c", "d", "e", "f");
        List<String> right = Arrays.asList("a", "new", "b", "d", "E", "f");
        // inserted after line 0, line 2 deleted, line 4 changed
        assertEquals(Arrays.asList("1-0:1-1", "2-2:3-2", "4-4:4-4"), diff(left, right, false));
    }

    @Test
    void equalTextsGiveNoChanges() throws Exception {
        List<String> text = Arrays.asList("a", "b", "a", "b");
        assertEquals(Arrays.asList(), diff(text, text, false));
    }

    @Test
    void whitespaceOnlyChangesCountOnlyWhenNotIgnored() throws Exception {
        List<String> left = Arrays.asList("a", "b  c", "d");
        List<String> right = Arrays.asList("a", "b c", "d");
        assertEquals(Arrays.asList("1-1:1-1"), diff(left, right, false));
        // Ignoring whitespace sets the first two WhitespaceFilter flags together, so the doubled
        // space in "b  c" no longer forms a block.
        assertEquals(Arrays.asList(), diff(left, right, true));
    }

    @Test
    void exportedHtmlShowsEachOneSidedLineInItsOwnFilesColumn(@TempDir Path dir) throws Exception {
        Path left = Files.writeString(dir.resolve("left.txt"), "same\nleft only\nsame too\n");
        Path right = Files.writeString(dir.resolve("right.txt"), "same\nsame too\nright only\n");
        // compared as the directory preview does, then written as ExportHtmlAction does
        DiffSession session = new DiffSession(false, false, true, true, new DiffColorSettings());
        session.loadContents(Files.readAllLines(left), Files.readAllLines(right), new CancellationToken());
        DiffController.startComparison(session, new CompareSettings2(), new CancellationToken());
        HtmlExportWriter writer = new HtmlExportWriter(dir.resolve("out.html").toFile(), "left.txt", "right.txt",
                new DiffColorSettings(), 4);
        // DiffWalker.walk runs on the event thread, and the writer is closed after it returns and
        // before the file is read.
        SwingUtilities.invokeAndWait(() -> DiffWalker.walk(session, writer));
        writer.close();

        // the cells of each row as "line number:class:text"
        Matcher cell = Pattern.compile("<td class=\"lineNumber\">(\\d*)</td><td class=\"(\\w+)\">([^<]*)</td>|</tr>")
                .matcher(Files.readString(dir.resolve("out.html")));
        StringBuilder rows = new StringBuilder();
        while (cell.find()) {
            // Each match is either a cell pair or a row end. Group 1 is null only for "</tr>",
            // which starts a new result line, so each row reads as its two "number:class:text"
            // cells.
            rows.append(cell.group(1) == null ? "\n" : cell.group(1) + ":" + cell.group(2) + ":" + cell.group(3) + " ");
        }
        // A one-sided line fills its own file's column with class removed or added and leaves the
        // other column as an empty cell without a number. Spaces are written as &nbsp;.
        assertEquals("\n1:equal:same 1:equal:same \n2:removed:left&nbsp;only :empty: \n"
                + "3:equal:same&nbsp;too 2:equal:same&nbsp;too \n:empty: 3:added:right&nbsp;only \n", rows.toString());
    }
}
