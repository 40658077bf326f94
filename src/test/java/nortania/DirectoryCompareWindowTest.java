/*
 * Drives a directory compare window from start to end on real temporary directories. Each test
 * builds the application, opens a window and then works it through its menus, dialogs and file
 * table as a user would. The tests check rows, file contents, the clipboard, stored profiles and a
 * stopped compare. Swing work runs on the event thread through onEdt, while results that arrive
 * later are polled with await. Frames and wizard dialogs are disposed after each test, so
 * showing() finds only the current test's windows.
 */
package nortania;

import static nortania.StartTest.await;
import static nortania.StartTest.button;
import static nortania.StartTest.find;
import static nortania.StartTest.lines;
import static nortania.StartTest.onEdt;
import static nortania.StartTest.showing;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.Position;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DirectoryCompareWindowTest {

    @TempDir
    Path dir;

    /**
     * Kept in fields so the profile test can store the application's context and load the profiles
     * again from the same place after its window is closed.
     */
    private AppDirectories directories;
    private Application application;

    /** A directory holding the given files, each name followed by its text. */
    private File directory(String name, String... files) throws IOException {
        Path directory = Files.createDirectories(dir.resolve(name));
        // The arguments alternate between a name and its text, so their count must be even; an odd
        // count runs past the end of the array.
        for (int i = 0; i < files.length; i += 2) {
            Files.writeString(directory.resolve(files[i]), files[i + 1]);
        }
        return directory.toFile();
    }

    /** The files that the window's file table lists, each with its kind. */
    private static String rows(DirectoryCompareFrame window) {
        // The TreeMap sorts rows by name, so the string does not depend on the table's order, e.g.
        // "{changed.txt=modified, same.txt=unchanged}".
        TreeMap<String, Object> rows = new TreeMap<>();
        // Items are read from the table holder, which, as the filter test shows, lists only the
        // rows that pass the View filters.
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
                // Each click toggles a filter, so clicking the same name in a later call turns it
                // back on.
                for (Component item : window.getJMenuBar().getMenu(2).getMenuComponents()) {
                    if (item instanceof JMenuItem && name.equals(((JMenuItem) item).getText())) {
                        ((JMenuItem) item).doClick();
                    }
                }
            }
            // onEdt needs a value to return; null stands for none.
            return null;
        });
    }

    /**
     * Opens the window on two directories as the program does, its objects joined as NortaNiaLauncher
     * joins them, the data folder in home.
     */
    private DirectoryCompareFrame open(File left, File right) throws Exception {
        // All four AppDirectories roles point at one folder in the temporary directory, so
        // license, settings and profiles are all written there.
        File home = Files.createDirectories(dir.resolve("home")).toFile();
        directories = AppDirectories.create(home, home, home, home);
        LicenseInfo license = new LicenseInfo();
        license.setLicenseDirectory(home);
        application = new Application(license, license.loadLicense(), directories, new PurchaseLinks(license),
                new TreeSet(), new ConfigFiles(new TreeSet(), directories));
        // Opening the window and looking it up run in one event-thread task, so the new frame is
        // already showing when it is searched for.
        DirectoryCompareFrame window = onEdt(() -> {
            application.openFileComparison(left, right);
            return showing(DirectoryCompareFrame.class);
        });
        // The file table is filled after the window opens, so the test waits for a first row
        // before anything reads it.
        await(() -> window.getSession().getTableModel().getTableHolder().getItems().size() > 0);
        return window;
    }

    /** The window's menu item whose text starts with the given text, once it is enabled. */
    private static JMenuItem item(DirectoryCompareFrame window, String text) throws Exception {
        // Items are looked up by the start of their text and may stay disabled until a compare or
        // selection is ready; returning null keeps await polling.
        return await(() -> {
            JMenuItem item = StartTest.item(window, text);
            return item != null && item.isEnabled() ? item : null;
        });
    }

    /** The changes counted for the file of the given name, once they are counted. */
    private static String changes(DirectoryCompareFrame window, String name) {
        // The result stays null until the lines are counted, and null keeps the calling await
        // polling.
        for (Object item : window.getSession().getTableModel().getTableHolder().getItems()) {
            FileNode file = (FileNode) item;
            LineChanges changes = file.getComparisonResult();
            if (file.getName().equals(name) && changes != null) {
                return changes.getAddedLines() + " added, " + changes.getRemovedLines() + " removed";
            }
        }
        return null;
    }

    @AfterEach
    void disposeWindows() throws Exception {
        onEdt(() -> {
            for (Window window : Window.getWindows()) {
                // Only frames and wizard dialogs are disposed.
                if (window instanceof WindowFrame || window instanceof WizardDialog) {
                    window.dispose();
                }
            }
            return null;
        });
    }

    @Test
    void eachFileIsReportedByItsKindAndTheFiltersShowOnlyTheChosenKinds() throws Exception {
        File left = directory("left", "same.txt", "same", "changed.txt", "left", "left.txt", "left only");
        File right = directory("right", "same.txt", "same", "changed.txt", "right", "right.txt", "right\nonly\n");
        DirectoryCompareFrame window = open(left, right);
        // Each of the four kinds appears once, sorted by name.
        assertEquals("{changed.txt=modified, left.txt=onlyLeft, right.txt=onlyRight, same.txt=unchanged}", onEdt(() -> rows(window)));
        // a file on one side only counts its own lines, without a final line break and with one
        assertEquals("0 added, 1 removed", await(() -> changes(window, "left.txt")));
        // A file on the left only counts its lines as removed and one on the right only as added;
        // "right\nonly\n" gives 2.
        assertEquals("2 added, 0 removed", await(() -> changes(window, "right.txt")));
        // Hiding unchanged and left-only files leaves changed.txt and right.txt.
        click(window, "Unchanged Files", "Left-Only Files");
        assertEquals("{changed.txt=modified, right.txt=onlyRight}", onEdt(() -> rows(window)));
        // The second Unchanged click shows same.txt again and Right-Only hides right.txt, while
        // left.txt stays hidden from the first call.
        click(window, "Unchanged Files", "Right-Only Files");
        assertEquals("{changed.txt=modified, same.txt=unchanged}", onEdt(() -> rows(window)));
    }

    @Test
    void applyLeftToRightCopiesTheModifiedAndLeftOnlyFilesAndDeletesTheRightOnlyFile() throws Exception {
        File left = directory("left", "same.txt", "same", "changed.txt", "left", "left.txt", "left only");
        File right = directory("right", "same.txt", "same", "changed.txt", "right", "right.txt", "right only");
        DirectoryCompareFrame window = open(left, right);
        onEdt(() -> {
            // Every row is selected, including the unchanged same.txt, so the action gets all
            // files.
            window.getSession().getTableModel().getTable().selectAll();
            return null;
        });
        // invokeLater is used because the click opens a modal confirmation, which would block an
        // onEdt call until the dialog closed.
        SwingUtilities.invokeLater(item(window, "Apply Left to Right")::doClick);
        WizardDialog confirmation = await(() -> showing(WizardDialog.class));
        onEdt(() -> {
            button(confirmation, "OK").doClick();
            return null;
        });
        // Once the action is done, every remaining row reads unchanged, and right.txt has no row
        // because it is gone from both sides.
        await(() -> rows(window).equals("{changed.txt=unchanged, left.txt=unchanged, same.txt=unchanged}"));
        assertEquals("left", Files.readString(right.toPath().resolve("changed.txt")));
        assertEquals("left only", Files.readString(right.toPath().resolve("left.txt")));
        // A file on the right only is deleted, not copied to the left.
        assertFalse(new File(right, "right.txt").exists());
    }

    @Test
    void theSelectedPairIsShownInThePreviewAndCompareFilePairOpensItInAFileCompare() throws Exception {
        // The two changed.txt files differ only in their second line.
        File left = directory("left", "same.txt", "same", "changed.txt", "one\ntwo\n");
        File right = directory("right", "same.txt", "same", "changed.txt", "one\nTWO\n");
        DirectoryCompareFrame window = open(left, right);
        SortableTable table = window.getSession().getTableModel().getTable();
        onEdt(() -> {
            // The table may be sorted, so the row is found by the name of its file, not by its
            // position.
            for (int row = 0; row < table.getRowCount(); row++) {
                if (((FileNode) ((ListTableModel) table.getModel()).getRowValue(row)).getName().equals("changed.txt")) {
                    table.setRowSelectionInterval(row, row);
                }
            }
            return null;
        });
        // The first editor found shows the left file and the second the right, as the texts
        // asserted below show.
        List<EditorTextArea> editors = onEdt(() -> find(window, EditorTextArea.class, new ArrayList<>()));
        // The preview loads after the selection, so the test waits for the right side. The changed
        // line carries a different end marker from the equal ones, and the empty third entry is
        // the line after the final break.
        await(() -> lines(editors.get(1)).contains("TWO l\u00b0"));
        assertEquals(List.of("one l=", "two l\u00b0", " l="), onEdt(() -> lines(editors.get(0))));

        // The item is awaited until it becomes enabled, which happens after the pair was selected.
        JMenuItem compareFilePair = item(window, "Compare File Pair");
        onEdt(() -> {
            compareFilePair.doClick();
            return null;
        });
        // The pair opens in a window of its own, a CompareSession showing the two selected files.
        CompareSession compare = await(() -> showing(CompareSession.class));
        assertEquals(List.of(new File(left, "changed.txt"), new File(right, "changed.txt")),
                onEdt(() -> List.of(compare.getLeftFile(), compare.getRightFile())));
    }

    @Test
    void selectModifiedFilesAndCopySelectedInformationPutTheirRowsOnTheClipboard() throws Exception {
        File left = directory("left", "same.txt", "same", "changed.txt", "left", "left.txt", "left only");
        File right = directory("right", "same.txt", "same", "changed.txt", "right", "right.txt", "right only");
        DirectoryCompareFrame window = open(left, right);
        // Select Modified Files also selects the files found on one side only: the clipboard below
        // lists left.txt, changed.txt and right.txt, with only same.txt left out.
        JMenuItem selectModified = item(window, "Select Modified Files");
        onEdt(() -> {
            selectModified.doClick();
            return null;
        });
        JMenuItem copy = item(window, "Copy Selected Information");
        onEdt(() -> {
            copy.doClick();
            return null;
        });
        // The copy is read back as plain text from the system clipboard.
        String text = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        // the first four cells of each line, the header, then the selected rows; the dates follow
        assertEquals(List.of("Left Right Name Changes", "--------- --------- ----------- ---------",
                "Only Missing left.txt 1 removed", "Modified Modified changed.txt 1 changed", "Missing Only right.txt 1 added"),
                text.lines().map(line -> Arrays.stream(line.split("\t")).limit(4).map(String::strip)
                        .collect(Collectors.joining(" "))).toList());
    }

    @Test
    void aNewProfileKeepsItsDirectoriesAndExcludePatternWhenItIsOpenedAgain() throws Exception {
        // old.bak differs between the sides, so it would be listed as modified until the exclude
        // pattern hides it.
        File left = directory("left", "same.txt", "same", "old.bak", "left");
        File right = directory("right", "same.txt", "same", "old.bak", "right");
        DirectoryCompareFrame window = open(left, right);
        // Again invokeLater, because Settings opens a modal dialog.
        SwingUtilities.invokeLater(item(window, "Settings")::doClick);
        WizardDialog settings = await(() -> showing(WizardDialog.class));
        onEdt(() -> {
            JTree pages = find(settings, JTree.class, new ArrayList<>()).get(0);
            // Selects the File Filters page in the settings tree by the first node whose text
            // matches.
            pages.setSelectionPath(pages.getNextMatch("File Filters", 0, Position.Bias.Forward));
            // Every page has its own text areas; only the one that is showing and editable belongs
            // to the chosen page.
            find(settings, JTextArea.class, new ArrayList<>()).stream().filter(area -> area.isShowing() && area.isEditable())
                    .findFirst().get().setText("*.bak");
            button(settings, "OK").doClick();
            return null;
        });
        // After OK, the *.bak pattern leaves only same.txt.
        await(() -> rows(window).equals("{same.txt=unchanged}"));
        SwingUtilities.invokeLater(item(window, "Save As New Profile")::doClick);
        WizardDialog name = await(() -> showing(WizardDialog.class));
        onEdt(() -> {
            // Types the name the new profile is saved under.
            find(name, JTextField.class, new ArrayList<>()).get(0).setText("mine");
            return null;
        });
        // the name is checked a moment later, then Save is enabled
        await(() -> button(name, "Save").isEnabled());
        onEdt(() -> {
            button(name, "Save").doClick();
            return null;
        });
        // The window title starts with the profile name in brackets once the profile has been
        // saved.
        await(() -> window.getTitle().startsWith("[mine]"));
        onEdt(() -> {
            window.dispose();
            return null;
        });

        // stored as the program does when it ends, loaded and opened as the welcome window's profile list does
        application.getContext().store();
        // A fresh ConfigFiles reads what was stored in home; since home started empty, the first
        // profile is the one just saved.
        Profile profile = (Profile) new ConfigFiles(new TreeSet(), directories).getProfiles().getProfiles().get(0);
        DirectoryCompareFrame opened = onEdt(() -> {
            application.executeCommand(profile);
            return showing(DirectoryCompareFrame.class);
        });
        await(() -> opened.getSession().getTableModel().getTableHolder().getItems().size() > 0);
        // The reopened window also hides old.bak, so the exclude pattern was stored with the
        // profile.
        assertEquals("{same.txt=unchanged}", onEdt(() -> rows(opened)));
        assertEquals(List.of("mine", left, right),
                onEdt(() -> List.of(profile.getName(), opened.getSession().getLeftFolder(),
                        opened.getSession().getRightFolder())));
    }

    /** The window's own worker, run as its task queue runs it, on a view that presses Stop at the compare's first message. */
    @Test
    void aRunningCompareCanBeStoppedAndStoppingEndsIt() throws Exception {
        // directory() returns the sub folders, and their parents become the compared roots, so the
        // compare goes one level down; a.txt differs between the sides.
        DirectoryCompareFrame window = open(directory("left/sub", "a.txt", "a").getParentFile(),
                directory("right/sub", "a.txt", "b").getParentFile());
        List<Boolean> stopEnabled = new ArrayList<>();
        // A one-element array lets the listener refer to the context, which is only assigned once
        // the listener has been created.
        ProgressContext[] context = new ProgressContext[1];
        context[0] = new ProgressContext(new ProgressListener2() {
            public void setProgress(double percentComplete) {
            }

            public void setMessage(String status) {
                try {
                    // Only the first message is handled: whether Stop is enabled is recorded on
                    // the event thread, and then Stop is pressed through perform().
                    if (stopEnabled.isEmpty()) {
                        stopEnabled.add(onEdt(() -> {
                            boolean enabled = context[0].getDataModel().isEnabled();
                            context[0].getDataModel().perform();
                            return enabled;
                        }));
                    }
                } catch (Exception e) {
                    // setMessage cannot throw checked exceptions, so a failure from onEdt is
                    // rethrown unchecked.
                    throw new AssertionError(e);
                }
            }
        });
        // bind runs the compare within this call, so pressing Stop during the compare ends it with
        // a CancelledException that reaches the test.
        assertThrows(CancelledException.class, () -> new ComparisonWorker(window.getSession()).bind(context[0].getView(), context[0]));
        // Exactly one message was handled, and Stop was enabled at that moment.
        assertEquals(List.of(true), stopEnabled);
    }

    @Test
    void aNameWithACombiningAccentIsListedAsTheFileThatExists() throws Exception {
        // The name is an e followed by a combining acute accent.
        File directory = directory("accents", "e\u0301.txt", "x");
        // The one entry listed must resolve to a file that exists, so the name returned must lead
        // back to the stored file.
        assertEquals(true, ((File) DigestUtil.listFiles(directory).get(0)).exists());
    }
}
