/*
 * Checks two-way synchronizing of a left and a right folder. Files are stamped with modification
 * times around a fixed check point. DirectoryCompare builds the tree, SyncDiffItem.classify gives
 * each differing file a direction and a change, and SynchronizeTask copies or deletes accordingly.
 * After one run, a further one-sided edit and a deletion must classify as one-way changes, not
 * conflicts.
 */
package nortania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SynchronizeTest {

    /**
     * A fixed time in milliseconds. Files are stamped a minute before or after it to count as
     * unchanged or changed since the last synchronize.
     */
    private static final long CHECK_POINT = 1_000_000_000_000L;

    @TempDir
    Path dir;

    private File write(String side, String name, String text, long time) throws IOException {
        Path path = dir.resolve(side).resolve(name);
        Files.createDirectories(path.getParent());
        File file = Files.writeString(path, text).toFile();
        // The time is set after writing, because writing stamps the current time.
        file.setLastModified(time);
        return file;
    }

    private String read(String side, String name) throws IOException {
        Path path = dir.resolve(side).resolve(name);
        return Files.exists(path) ? Files.readString(path) : null;
    }

    /** Compares both folders and classifies the differing files against the check point: name to direction. */
    private List<SyncDiffItem> classify(SyncCheckPoint checkPoint, TreeMap<String, String> directions) throws Exception {
        // Only the root's direct children are classified, so all test files sit directly in each
        // folder.
        FolderNode root = DirectoryCompare.compare(dir.resolve("left").toFile(), dir.resolve("right").toFile(),
                new CompareSettings(), CompositeProgress.create(NoOpProgressListener.getInstance(), NoOpFlag.instance), null);
        List<SyncDiffItem> items = SyncDiffItem.classify(root.getChildren(), checkPoint.getTime());
        directions.clear();
        for (SyncDiffItem item : items) {
            // Keyed by file name in a TreeMap so the expected string lists them sorted. A conflict
            // carries a null change, as in "conflict null".
            directions.put(item.getItem().getName(), item.getDirection() + " " + item.getChange());
        }
        return items;
    }

    /** Starts the synchronize as SynchronizeAction does, confirms it and runs it at once. */
    private static void synchronize(List<SyncDiffItem> items, SyncCheckPoint checkPoint) throws CancelledException {
        // The owner answers every dialog with 2, which confirms the synchronize here, and closing
        // does nothing.
        AppConfig owner = new AppConfig() {
            public int decide(AbstractDialog content) {
                return 2;
            }

            public void close() {
            }
        };
        List<ProgressBinder> scheduled = new ArrayList<>();
        // start hands the work to the scheduler callback instead of running it. Exactly one
        // ProgressBinder must arrive, and binding it with a no-op listener and flag runs it here.
        SynchronizeTask.start(items, new FileLocks(), new ProgressNotifier(), scheduled::add, false, checkPoint, owner);
        assertEquals(1, scheduled.size());
        scheduled.get(0).bind(NoOpProgressListener.getInstance(), NoOpFlag.instance);
    }

    @Test
    void checkPointDecidesEachFilesDirection() throws Exception {
        long before = CHECK_POINT - 60_000L;
        long after = CHECK_POINT + 60_000L;
        write("left", "leftChanged.txt", "left new", after);
        write("right", "leftChanged.txt", "right old", before);
        write("left", "rightChanged.txt", "left old", before);
        write("right", "rightChanged.txt", "right new", after);
        write("left", "bothChanged.txt", "left new", after);
        write("right", "bothChanged.txt", "right new", after);
        write("left", "leftAdded.txt", "added", after);
        // leftRemoved.txt exists only on the right and is older than the check point, so it counts
        // as deleted on the left and is removed from the right.
        write("right", "leftRemoved.txt", "removed", before);
        write("left", "same.txt", "same", before);
        // same.txt differs only in time, not content, so it is not classified at all.
        write("right", "same.txt", "same", after);
        SyncCheckPoint checkPoint = new SyncCheckPoint();
        checkPoint.setTime(new Date(CHECK_POINT));

        TreeMap<String, String> directions = new TreeMap<>();
        List<SyncDiffItem> items = classify(checkPoint, directions);
        assertEquals("{bothChanged.txt=conflict null, leftAdded.txt=to-right add, leftChanged.txt=to-right modify, "
                + "leftRemoved.txt=to-right remove, rightChanged.txt=to-left modify}", directions.toString());

        synchronize(items, checkPoint);
        assertEquals("left new", read("right", "leftChanged.txt"));
        assertEquals("right new", read("left", "rightChanged.txt"));
        assertEquals("left new", read("left", "bothChanged.txt"));
        assertEquals("right new", read("right", "bothChanged.txt"));
        assertEquals("added", read("right", "leftAdded.txt"));
        assertFalse(Files.exists(dir.resolve("right/leftRemoved.txt")));
    }

    @Test
    void aChangeOnOneSideAfterASynchronizeIsNoConflict() throws Exception {
        long before = CHECK_POINT - 60_000L;
        write("left", "edited.txt", "left new", CHECK_POINT + 60_000L);
        write("right", "edited.txt", "right old", before);
        write("left", "added.txt", "added", CHECK_POINT + 60_000L);
        SyncCheckPoint checkPoint = new SyncCheckPoint();
        checkPoint.setTime(new Date(CHECK_POINT));
        TreeMap<String, String> directions = new TreeMap<>();
        // nothing goes to the left, which must not stop the synchronize
        synchronize(classify(checkPoint, directions), checkPoint);
        assertEquals("left new", read("right", "edited.txt"));

        // Stamped a minute past the check point's current time, so the edit is newer than anything
        // the run recorded.
        write("left", "edited.txt", "left newer", checkPoint.getTime().getTime() + 60_000L);
        Files.delete(dir.resolve("left/added.txt"));
        classify(checkPoint, directions);
        // Both the edit and the left-side deletion go to the right without a conflict, though the
        // run itself wrote the right copy of edited.txt.
        assertEquals("{added.txt=to-right remove, edited.txt=to-right modify}", directions.toString());
    }
}
