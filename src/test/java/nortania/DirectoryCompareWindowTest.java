package nortania;

import static nortania.StartTest.await;
import static nortania.StartTest.onEdt;
import static nortania.StartTest.showing;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DirectoryCompareWindowTest {

    @TempDir
    Path dir;

    /** A directory holding the given files, each name followed by its text. */
    private File directory(String name, String... files) throws IOException {
        Path directory = Files.createDirectories(dir.resolve(name));
        for (int i = 0; i < files.length; i += 2) {
            Files.writeString(directory.resolve(files[i]), files[i + 1]);
        }
        return directory.toFile();
    }

    /** The files that the window's file table lists, each with its kind. */
    private static String rows(DirectoryCompareFrame window) {
        TreeMap<String, Object> rows = new TreeMap<>();
        for (Object item : window.getSession().getTableModel().getTableHolder().getItems()) {
            FileNode file = (FileNode) item;
            rows.put(file.getName(), file.getComparison());
        }
        return rows.toString();
    }

    /** Clicks the filters of the given names in the View menu, the third, as a user does. */
    private static void click(DirectoryCompareFrame window, String... names) throws Exception {
        onEdt(() -> {
            for (String name : names) {
                for (Component item : window.getJMenuBar().getMenu(2).getMenuComponents()) {
                    if (item instanceof JMenuItem && name.equals(((JMenuItem) item).getText())) {
                        ((JMenuItem) item).doClick();
                    }
                }
            }
            return null;
        });
    }

    /** Opens the directory compare window on the two folders, through the program's objects as NortaNiaLauncher joins them. */
    private DirectoryCompareFrame open(File left, File right) throws Exception {
        File home = Files.createDirectories(dir.resolve("home")).toFile();
        // the data folder in home
        AppDirectories directories = AppDirectories.create(home, home, home, home);
        LicenseInfo license = new LicenseInfo();
        license.setLicenseDirectory(home);
        Application application = new Application(license, license.loadLicense(), directories, new PurchaseLinks(license),
                new TreeSet(), new ConfigFiles(new TreeSet(), directories));
        return onEdt(() -> {
            application.openFileComparison(left, right);
            return showing(DirectoryCompareFrame.class);
        });
    }

    /** The changes counted for the file of the given name, once they are counted. */
    private static String changes(DirectoryCompareFrame window, String name) {
        for (Object item : window.getSession().getTableModel().getTableHolder().getItems()) {
            FileNode file = (FileNode) item;
            LineChanges changes = file.getComparisonResult();
            if (file.getName().equals(name) && changes != null) {
                return changes.getAddedLines() + " added, " + changes.getRemovedLines() + " removed";
            }
        }
        return null;
    }

    @Test
    void eachFileIsReportedByItsKindAndTheFiltersShowOnlyTheChosenKinds() throws Exception {
        File left = directory("left", "same.txt", "same", "changed.txt", "left", "left.txt", "left only");
        File right = directory("right", "same.txt", "same", "changed.txt", "right", "right.txt", "right\nonly\n");
        DirectoryCompareFrame window = open(left, right);
        try {
            await(() -> window.getSession().getTableModel().getTableHolder().getItems().size() > 0);
            assertEquals("{changed.txt=modified, left.txt=onlyLeft, right.txt=onlyRight, same.txt=unchanged}", onEdt(() -> rows(window)));
            // a file on one side only counts its own lines, without a final line break and with one
            assertEquals("0 added, 1 removed", await(() -> changes(window, "left.txt")));
            assertEquals("2 added, 0 removed", await(() -> changes(window, "right.txt")));
            click(window, "Unchanged Files", "Left-Only Files");
            assertEquals("{changed.txt=modified, right.txt=onlyRight}", onEdt(() -> rows(window)));
            click(window, "Unchanged Files", "Right-Only Files");
            assertEquals("{changed.txt=modified, same.txt=unchanged}", onEdt(() -> rows(window)));
        } finally {
            onEdt(() -> {
                window.dispose();
                return null;
            });
        }
    }

    /** The window's own worker, run as its task queue runs it, on a view that presses Stop at the compare's first message. */
    @Test
    void aRunningCompareCanBeStoppedAndStoppingEndsIt() throws Exception {
        DirectoryCompareFrame window = open(directory("left/sub", "a.txt", "a").getParentFile(),
                directory("right/sub", "a.txt", "b").getParentFile());
        List<Boolean> stopEnabled = new ArrayList<>();
        ProgressContext[] context = new ProgressContext[1];
        context[0] = new ProgressContext(new ProgressListener2() {
            public void setProgress(double percentComplete) {
            }

            public void setMessage(String status) {
                try {
                    if (stopEnabled.isEmpty()) {
                        stopEnabled.add(onEdt(() -> {
                            boolean enabled = context[0].getDataModel().isEnabled();
                            context[0].getDataModel().perform();
                            return enabled;
                        }));
                    }
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        });
        try {
            assertThrows(CancelledException.class, () -> new ComparisonWorker(window.getSession()).bind(context[0].getView(), context[0]));
            assertEquals(List.of(true), stopEnabled);
        } finally {
            onEdt(() -> {
                window.dispose();
                return null;
            });
        }
    }
}
