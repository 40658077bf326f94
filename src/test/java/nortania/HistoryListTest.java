/*
 * Checks the recent-history list of file compares, directory compares and merges. A re-added entry
 * moves to the front instead of repeating, each list is cut to the maximum passed with the latest
 * add, and a saved list loads back equal.
 */
package nortania;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HistoryListTest {

    @TempDir
    Path dir;

    /**
     * Turns entries into "left-right" or "left-right-merge" file names. Any entry that is not a
     * CompareEntry is cast to MergeEntry, so an entry of another type throws ClassCastException.
     */
    private static List<String> names(List<?> entries) {
        List<String> names = new ArrayList<>();
        for (Object item : entries) {
            if (item instanceof CompareEntry) {
                CompareEntry entry = (CompareEntry) item;
                names.add(entry.getLeft().getName() + "-" + entry.getRight().getName());
            } else {
                MergeEntry entry = (MergeEntry) item;
                names.add(entry.getLeft().getName() + "-" + entry.getRight().getName() + "-" + entry.getMerge().getName());
            }
        }
        return names;
    }

    @Test
    void recentPairsComeFirstWithoutRepeats() {
        HistoryList history = new HistoryList();
        history.addCompareEntry(new File("/a"), new File("/b"), 10);
        history.addCompareEntry(new File("/c"), new File("/d"), 10);
        history.addDirectoryCompareEntry(new File("/x"), new File("/y"), 10);
        // The pair /b,/a reverses /a,/b, yet only "b-a" is expected before "c-d", so the reversed
        // pair takes the older pair's place instead of being added beside it.
        history.addCompareEntry(new File("/b"), new File("/a"), 10);
        assertEquals(List.of("b-a", "c-d"), names(history.getCompareEntries(true, false)));
        assertEquals(List.of("x-y"), names(history.getCompareEntries(false, true)));

        history.addMergeEntry(new File("/l"), new File("/r"), new File("/m"), 10);
        history.addMergeEntry(new File("/l2"), new File("/r2"), new File("/m2"), 10);
        history.addMergeEntry(new File("/l"), new File("/r"), new File("/m"), 10);
        assertEquals(List.of("l-r-m", "l2-r2-m2"), names(history.getMergeEntries()));
    }

    @Test
    void noMoreThanTheMaximumIsKept() {
        HistoryList history = new HistoryList();
        // The directory entry is added with a maximum of 2 and still remains after four file
        // compares, so file and directory compares are counted apart: only a4-b4 and a3-b3 stay
        // beside x-y.
        history.addDirectoryCompareEntry(new File("/x"), new File("/y"), 2);
        for (int i = 1; i <= 4; i++) {
            history.addCompareEntry(new File("/a" + i), new File("/b" + i), 2);
            // Merges use a maximum of 3, so of l1 to l4 the three latest remain, newest first.
            history.addMergeEntry(new File("/l" + i), new File("/r" + i), new File("/m" + i), 3);
        }
        assertEquals(List.of("a4-b4", "a3-b3"), names(history.getCompareEntries(true, false)));
        assertEquals(List.of("x-y"), names(history.getCompareEntries(false, true)));
        assertEquals(List.of("l4-r4-m4", "l3-r3-m3", "l2-r2-m2"), names(history.getMergeEntries()));
    }

    @Test
    void savedHistoryReadsBackTheSame() {
        HistoryList history = new HistoryList();
        history.addCompareEntry(new File("/a"), new File("/b"), 10);
        history.addDirectoryCompareEntry(new File("/x"), new File("/y"), 10);
        history.addCompareEntry(new File("/c"), new File("/d"), 10);
        history.addMergeEntry(new File("/l"), new File("/r"), new File("/m"), 10);
        File file = dir.resolve("history.xml").toFile();
        history.save(file);

        HistoryList read = HistoryList.load(file, new HashSet());
        assertEquals(history.getCompareEntries(true, true), read.getCompareEntries(true, true));
        // Loading must also restore each entry's directory flag in order: newest first gives c-d,
        // x-y, a-b, hence false, true, false.
        assertEquals(List.of(false, true, false), List.of(read.getCompareEntries(true, true).stream()
                .map(entry -> ((CompareEntry) entry).isDirectory()).toArray()));
        assertEquals(history.getMergeEntries(), read.getMergeEntries());
    }

    @Test
    void aMergeEntryWithoutARightFileIsSavedAndReadBack() {
        HistoryList history = new HistoryList();
        // A null right file must survive save and load, so the merge entry read back equals the
        // one written.
        history.addMergeEntry(new File("/l"), null, new File("/m"), 10);
        File file = dir.resolve("history.xml").toFile();
        history.save(file);
        assertEquals(history.getMergeEntries(), HistoryList.load(file, new HashSet()).getMergeEntries());
    }
}
