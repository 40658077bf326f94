/*
 * Drives the whole program end to end through its Swing windows. Each test starts main on a
 * launcher thread with a fresh data folder and answers the setup wizard. It then finds windows,
 * components, buttons and menu items by type and text and clicks them on the event thread.
 * Component state is read only through onEdt, and await repeats such reads until they give a value
 * other than null or false, so the tests can follow the program's asynchronous work. Anything main
 * throws is kept in a shared reference, which disposeWindows checks after each test once it has
 * disposed the program's windows.
 */
package nortania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the program as its main method does, each time with a new empty data folder, so that
 * it first shows the setup wizard. Windows are disposed at the end, never closed: closing the
 * last one ends the program with System.exit.
 */
class StartTest {

    /**
     * JUnit makes a new folder for each test; the input files are written straight into it, and
     * its home subfolder is the data folder.
     */
    @TempDir
    Path dir;

    /**
     * Set by start and joined in disposeWindows, so each test has to call start before it ends.
     */
    private Thread launcher;
    /**
     * Holds what main threw on the launcher thread; disposeWindows asserts it is still null after
     * each test.
     */
    private final AtomicReference<Throwable> failure = new AtomicReference<>();

    /**
     * Writes the input file beside the data folder, not in it, and returns its path as text, the
     * form the tests pass as program arguments and compare with a window's files.
     */
    private String file(String name, String text) throws IOException {
        return Files.writeString(dir.resolve(name), text).toString();
    }

    /** Runs main on a thread of its own, as it waits for the setup wizard; -Dnortania.home names the data folder. */
    private void start(String... args) throws IOException {
        // The property is set before main runs so that the program reads its data folder from it;
        // createDirectories makes the home folder and returns it, empty because dir is new for
        // each test.
        System.setProperty("nortania.home", Files.createDirectories(dir.resolve("home")).toString());
        launcher = new Thread(() -> {
            try {
                NortaNiaLauncher.main(args);
            } catch (Throwable e) {
                // Catching Throwable keeps assertion errors and other errors from being lost on
                // this thread; disposeWindows reports them instead.
                failure.set(e);
            }
        });
        launcher.start();
    }

    /**
     * invokeAndWait runs the supplier on the event thread and blocks until it is done; the list
     * carries the result out of the lambda and also accepts the null that many callers return. If
     * the supplier throws, invokeAndWait throws InvocationTargetException, and it may not be
     * called from the event thread itself.
     */
    static <T> T onEdt(Supplier<T> supplier) throws Exception {
        List<T> result = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> result.add(supplier.get()));
        return result.get(0);
    }

    /** Waits for a value that is neither null nor false, read on the event thread. */
    static <T> T await(Supplier<T> supplier) throws Exception {
        // Reads every 50 ms for up to 30 seconds; the Boolean.FALSE check lets a boolean condition
        // be awaited, so await(() -> button.isEnabled()) returns Boolean.TRUE once the button is
        // enabled, while any other value, even 0 or an empty list, ends the wait at once.
        for (long end = System.currentTimeMillis() + 30_000L; System.currentTimeMillis() < end; Thread.sleep(50)) {
            T value = onEdt(supplier);
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
        }
        throw new AssertionError("timed out");
    }

    /**
     * Window.getWindows also returns windows that are hidden or disposed, so only a showing one is
     * taken; the first match wins, so the tests expect at most one showing window of the type.
     */
    static <T extends Window> T showing(Class<T> type) {
        for (Window window : Window.getWindows()) {
            if (type.isInstance(window) && window.isShowing()) {
                return type.cast(window);
            }
        }
        return null;
    }

    /**
     * Walks depth first, each component before its children and the children in container order,
     * appending to the caller's list; indices such as get(0) or get(1) in the tests rest on this
     * order.
     */
    static <T extends Component> List<T> find(Component root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                find(child, type, found);
            }
        }
        return found;
    }

    /**
     * Matches by prefix in the walk's order, so "Free NortaNia evaluation" finds a button whose
     * text merely starts with it; when nothing matches, the AssertionError fails the test.
     */
    static AbstractButton button(Container root, String text) {
        for (AbstractButton button : find(root, AbstractButton.class, new ArrayList<>())) {
            if (button.getText() != null && button.getText().startsWith(text)) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Accepts the agreement and chooses the evaluation, as a user does. */
    private static void evaluate(WizardDialog wizard) throws Exception {
        // The agreement is accepted before Next, since Next alone stays on that page; the
        // evaluation choice is then found in a second event-thread run after Next has been
        // handled, and Finish ends the wizard that main waits for.
        onEdt(() -> {
            button(wizard, "I understand").doClick();
            button(wizard, "Next").doClick();
            return null;
        });
        onEdt(() -> {
            button(wizard, "Free NortaNia evaluation").doClick();
            button(wizard, "Finish").doClick();
            return null;
        });
    }

    /** Each line of the editor's document with the mark of the difference it belongs to. */
    static List<String> lines(EditorTextArea editor) {
        List<String> lines = new ArrayList<>();
        // Each item of the document is a TextLine; its text loses its line break and gets a space
        // and the value of getHeight, so the first line of the compare test reads "one l=".
        for (Object item : new ItemList2((SearchDocument) editor.getDocument())) {
            TextLine line = (TextLine) item;
            lines.add(line.getText3().replace("\n", "") + " " + line.getHeight());
        }
        return lines;
    }

    /** The item of the window's menus whose text starts with the given text, or null. */
    static JMenuItem item(JFrame window, String text) {
        // Only the items straight under each top-level menu are searched, by prefix; null lets
        // callers await an item that appears later, such as a new entry in the window menu.
        JMenuBar bar = window.getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            for (Component item : bar.getMenu(i).getMenuComponents()) {
                if (item instanceof JMenuItem && ((JMenuItem) item).getText().startsWith(text)) {
                    return (JMenuItem) item;
                }
            }
        }
        return null;
    }

    /** Clicks the button later, as the modal dialog it opens blocks the click, and returns the dialog once it shows. */
    private static WizardDialog open(AbstractButton button) throws Exception {
        // invokeLater returns at once and the click runs later on the event thread; any showing
        // WizardDialog then counts as the opened one.
        SwingUtilities.invokeLater(button::doClick);
        return await(() -> showing(WizardDialog.class));
    }

    /** The files of the data folder, loaded as the program loads them at its start. */
    private ConfigFiles dataFolder() {
        File home = dir.resolve("home").toFile();
        // A new ConfigFiles reads the folder afresh, with the home folder passed for every
        // directory, so its values are what the program wrote to disk rather than the running
        // program's objects.
        return new ConfigFiles(new TreeSet(), AppDirectories.create(home, home, home, home));
    }

    /** The start sets the icons of the message dialogs, which may be set once only: the program starts once per JVM. */
    @BeforeEach
    void forgetTheIconsOfAnEarlierStart() throws Exception {
        // The static fields of ErrorDialogs are emptied by reflection before each start;
        // setAccessible lets this work whatever their access, and set with a null target is
        // allowed because they are static.
        for (String name : new String[] {"smallIcon", "largeIcon"}) {
            Field field = ErrorDialogs.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @AfterEach
    void disposeWindows() throws Exception {
        // The join is bounded so a main that does not return cannot hang the run; the property is
        // cleared so no later test reads this folder.
        launcher.join(30_000L);
        System.clearProperty("nortania.home");
        onEdt(() -> {
            for (Window window : Window.getWindows()) {
                // Only WindowFrame windows are disposed here; a dialog a test leaves open is
                // disposed by that test.
                if (window instanceof WindowFrame) {
                    window.dispose();
                }
            }
            return null;
        });
        // An empty run on the event thread lets the events queued by the disposals finish before
        // the launcher's failure is checked, and that check comes last so the windows go away even
        // when it fails.
        onEdt(() -> null);
        assertNull(failure.get());
    }

    @Test
    void twoFilesOpenTheFileCompareShowingTheirDifferences() throws Exception {
        // The right file changes the second line and adds a fourth, so the comparison has one
        // changed line and one added line.
        start(file("a.txt", "one\ntwo\nthree\n"), file("b.txt", "one\nTWO\nthree\nfour\n"));
        evaluate(await(() -> showing(WizardDialog.class)));

        CompareSession window = await(() -> showing(CompareSession.class));
        List<EditorTextArea> editors = onEdt(() -> find(window, EditorTextArea.class, new ArrayList<>()));
        // the lines come equal, then the comparison marks the differences
        await(() -> !lines(editors.get(1)).stream().allMatch(line -> line.endsWith(" l=")));
        // "two" and "TWO" carry the same mark, "four" has a mark only the right side shows, and
        // each document ends with an empty line after its last line break.
        assertEquals(List.of("one l=", "two l\u00b0", "three l=", " l="), onEdt(() -> lines(editors.get(0))));
        assertEquals(List.of("one l=", "TWO l\u00b0", "three l=", "four l-", " l="), onEdt(() -> lines(editors.get(1))));

        // the left file has no line for "four": its connector meets the left file below "three"
        EditorTextArea left = editors.get(0);
        List<Integer> boundaries = onEdt(() -> {
            DiffTreeNode four = ((DiffTreeNode) editors.get(1).getEditorDocument().getRoot().getLine(3).getHeight()).getLinked();
            LineLayout layout = left.createLineLayout();
            TextRoot root = left.getEditorDocument().getRoot();
            // Index 3 on the left is the empty last line and index 2 is "three".
            return List.of(layout.lineTop(3), layout.lineBottom(2), layout.topOfBoundary(four, root), layout.bottomOfBoundary(four, root));
        });
        // The boundary's top must equal the top of the left's empty last line, and its bottom the
        // bottom of "three".
        assertEquals(boundaries.subList(0, 2), boundaries.subList(2, 4));
    }

    @Test
    void threeFilesOpenTheMergeWindow() throws Exception {
        String left = file("l.txt", "a\nleft\n");
        String right = file("r.txt", "a\nright\n");
        String base = file("base.txt", "a\nbase\n");
        // The third argument is the base, which the title shows in the middle and getMergeFile
        // returns.
        start(left, right, base);
        evaluate(await(() -> showing(WizardDialog.class)));

        MergeWindow window = await(() -> showing(MergeWindow.class));
        await(() -> window.getTitle().startsWith("[l.txt - base.txt - r.txt]"));
        assertEquals(List.of(left, right, base), onEdt(() -> List.of(window.getLeftFile().toString(),
                window.getRightFile().toString(), window.getMergeFile().toString())));
    }

    @Test
    void firstRunWithAnEmptyDataFolderStopsAtTheSetupWizard() throws Exception {
        start();
        WizardDialog wizard = await(() -> showing(WizardDialog.class));
        // the agreement must be accepted before the wizard goes on
        onEdt(() -> {
            button(wizard, "Next").doClick();
            return null;
        });
        assertTrue(onEdt(() -> button(wizard, "I understand").isShowing()));
        // main is still blocked in the wizard and no program window is showing yet.
        assertTrue(launcher.isAlive());
        assertNull(onEdt(() -> showing(WindowFrame.class)));

        evaluate(wizard);
        // With no file arguments, finishing the wizard leads to the welcome window.
        assertNotNull(await(() -> showing(WelcomeFrame.class)));
    }

    @Test
    void anExceptionNothingCatchesOnTheEventThreadIsReportedAndLogged() throws Exception {
        start();
        evaluate(await(() -> showing(WizardDialog.class)));
        await(() -> showing(WelcomeFrame.class));

        // Thrown from a runnable queued on the event thread, where no caller catches it.
        SwingUtilities.invokeLater(() -> {
            throw new IllegalStateException("thrown on the event thread");
        });
        Window report = await(() -> Arrays.stream(Window.getWindows()).filter(window -> window.isShowing() && window instanceof Dialog
                && "Internal Error".equals(((Dialog) window).getTitle())).findFirst().orElse(null));
        onEdt(() -> {
            // Disposed so the report dialog does not outlive the test.
            report.dispose();
            return null;
        });
        for (String log : new String[] {"error.log", "log.txt"}) {
            // Both logs in the data folder must hold the message; the log's name is the assertion
            // message, so a failure shows which one lacks it.
            assertTrue(Files.readString(dir.resolve("home").resolve(log)).contains("thrown on the event thread"), log);
        }
    }

    @Test
    void aPreferenceConfirmedWithOkIsWrittenToTheDataFolderAndLoadedAtTheNextStart() throws Exception {
        start(file("a.txt", "a\n"), file("b.txt", "b\n"));
        evaluate(await(() -> showing(WizardDialog.class)));
        CompareSession window = await(() -> showing(CompareSession.class));

        WizardDialog preferences = open(onEdt(() -> item(window, "Preferences...")));
        onEdt(() -> {
            button(preferences, "Focus next change").doClick();
            button(preferences, "OK").doClick();
            return null;
        });
        // Read back from disk, so the toggled action setting counts only once OK has written the
        // files.
        assertTrue(onEdt(() -> dataFolder().getSettings().getGlobalTextSettings().getActionSettings().isModified()));
    }

    @Test
    void aCustomizedAcceleratorShowsOnItsMenuItemAndIsSavedWithTheAccelerators() throws Exception {
        start(file("a.txt", "a\n"), file("b.txt", "b\n"));
        evaluate(await(() -> showing(WizardDialog.class)));
        CompareSession window = await(() -> showing(CompareSession.class));
        KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK);

        WizardDialog customize = open(onEdt(() -> item(window, "Customize...")));
        onEdt(() -> {
            // The first column of each row holds an AcceleratorItem; the row named "File | Reload
            // Files" is selected, and if no row has that name nothing is selected.
            JTable table = find(customize, JTable.class, new ArrayList<>()).get(0);
            for (int row = 0; row < table.getRowCount(); row++) {
                if (((AcceleratorItem) table.getValueAt(row, 0)).getName().equals("File | Reload Files")) {
                    table.setRowSelectionInterval(row, row);
                }
            }
            // the keys pressed in the accelerator field
            JTextField field = find(customize, JTextField.class, new ArrayList<>()).get(0);
            // A key press dispatched straight to the field stands for the user pressing Ctrl+Alt+E
            // there.
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, key.getModifiers(), key.getKeyCode(), KeyEvent.CHAR_UNDEFINED));
            button(customize, "Assign").doClick();
            button(customize, "OK").doClick();
            return null;
        });
        // The menu item shows the new accelerator at once, before anything is written.
        assertEquals(key, onEdt(() -> item(window, "Reload Files").getAccelerator()));

        // the program writes its data files when the preferences are confirmed or its last window closes, which ends it
        WizardDialog preferences = open(onEdt(() -> item(window, "Preferences...")));
        onEdt(() -> {
            button(preferences, "OK").doClick();
            return null;
        });
        // The accelerator read back from disk under the file-reload identifier must be the one
        // assigned.
        assertEquals(key, onEdt(() -> dataFolder().getAccelerators().getFileCompareAccelerators().get(Identifier.of("file-reload"))));
    }

    @Test
    void aNewFileComparisonOpensASecondWindowThatTheWindowMenuLists() throws Exception {
        String right = file("b.txt", "b\n");
        start(file("a.txt", "a\n"), right);
        evaluate(await(() -> showing(WizardDialog.class)));
        CompareSession window = await(() -> showing(CompareSession.class));

        WizardDialog dialog = open(onEdt(() -> item(window, "New File Comparison...")));
        // the fields come with the files of the window; the emptied one is named
        JTextField field = onEdt(() -> find(dialog, JTextField.class, new ArrayList<>()).stream()
                .filter(text -> text.getText().equals(right)).findFirst().get());
        onEdt(() -> {
            field.setText("");
            return null;
        });
        await(() -> find(dialog, JLabel.class, new ArrayList<>()).stream().anyMatch(label -> "Choose the right file.".equals(label.getText())));
        assertFalse(onEdt(() -> button(dialog, "Compare").isEnabled()));

        String other = file("c.txt", "c\n");
        onEdt(() -> {
            field.setText(other);
            return null;
        });
        // Awaited, as the dialog may update the button after the text change.
        await(() -> button(dialog, "Compare").isEnabled());
        onEdt(() -> {
            button(dialog, "Compare").doClick();
            return null;
        });
        // The new window opens later, so its entry is awaited; the first window's menu lists both
        // comparisons.
        assertNotNull(await(() -> item(window, "[a.txt - c.txt]")));
        assertNotNull(onEdt(() -> item(window, "[a.txt - b.txt]")));
    }

    @Test
    void theWelcomeWindowComparesTheFilesOfItsFieldsAndStopsAtAMissingLeftFile() throws Exception {
        String left = file("a.txt", "one\n");
        String right = file("b.txt", "two\n");
        start();
        evaluate(await(() -> showing(WizardDialog.class)));
        WelcomeFrame welcome = await(() -> showing(WelcomeFrame.class));
        // the first two fields are Left and Right of the file compare
        List<JTextField> fields = onEdt(() -> find(welcome, JTextField.class, new ArrayList<>()));
        onEdt(() -> {
            // Only the second field, Right, gets a file; Left stays empty.
            fields.get(1).setText(right);
            return null;
        });

        WizardDialog message = open(onEdt(() -> button(welcome, "Start")));
        assertEquals("Please select an existing left file.", onEdt(() -> find(message, JTextArea.class, new ArrayList<>()).get(0).getText()));
        onEdt(() -> {
            button(message, "OK").doClick();
            return null;
        });
        assertNull(onEdt(() -> showing(CompareSession.class)));

        onEdt(() -> {
            fields.get(0).setText(left);
            // Start is clicked directly this time: with both files set no modal message is
            // expected, so the click does not block.
            button(welcome, "Start").doClick();
            return null;
        });
        CompareSession window = await(() -> showing(CompareSession.class));
        assertEquals(List.of(left, right), onEdt(() -> List.of(window.getLeftFile().toString(), window.getRightFile().toString())));
    }

    @Test
    void takeLeftBlockAndSaveWriteTheLeftBlockIntoTheRightFileAndUndoBringsTheOldTextBack() throws Exception {
        String right = file("b.txt", "one\nTWO\nthree\n");
        start(file("a.txt", "one\ntwo\nthree\n"), right);
        evaluate(await(() -> showing(WizardDialog.class)));
        CompareSession window = await(() -> showing(CompareSession.class));
        EditorTextArea editor = onEdt(() -> find(window, EditorTextArea.class, new ArrayList<>()).get(1));

        // once compared, the caret of the left file stands on the change
        await(() -> item(window, "Take Left Block").isEnabled());
        onEdt(() -> {
            item(window, "Take Left Block").doClick();
            return null;
        });
        await(() -> item(window, "Save").isEnabled());
        WizardDialog save = open(onEdt(() -> item(window, "Save")));
        onEdt(() -> {
            button(save, "Save").doClick();
            return null;
        });
        await(() -> !item(window, "Save").isEnabled());
        // The right file on disk now holds the left block.
        assertEquals("one\ntwo\nthree\n", Files.readString(Path.of(right)));

        // Undo works on the file that has the focus
        onEdt(editor::requestFocusInWindow);
        await(() -> item(window, "Undo").isEnabled());
        onEdt(() -> {
            item(window, "Undo").doClick();
            return null;
        });
        assertEquals("one\nTWO\nthree\n", onEdt(editor::getText));
    }

    @Test
    void findAndFindNextSelectEachOccurrenceAndGoToLineMovesTheCaretToThatLine() throws Exception {
        start(file("a.txt", "one\ntwo\nthree\nfour two\n"), file("b.txt", "one\nTWO\nthree\nfour two\n"));
        evaluate(await(() -> showing(WizardDialog.class)));
        CompareSession window = await(() -> showing(CompareSession.class));
        EditorTextArea editor = onEdt(() -> find(window, EditorTextArea.class, new ArrayList<>()).get(0));
        // once compared, the left file has the focus and its caret stands on the change
        await(() -> item(window, "Take Left Block").isEnabled());

        // The local variable find shadows nothing for calls, since Java keeps method and variable
        // names apart, so find(find, ...) still calls the search method.
        WizardDialog find = open(onEdt(() -> item(window, "Find...")));
        onEdt(() -> {
            find(find, JTextField.class, new ArrayList<>()).get(0).setText("two");
            button(find, "Find").doClick();
            return null;
        });
        // In "one\ntwo\nthree\nfour two\n" the first "two" starts at offset 4, after "one" and its
        // line break.
        await(() -> editor.getSelectionStart() == 4 && "two".equals(editor.getSelectedText()));
        onEdt(() -> {
            item(window, "Find Next").doClick();
            return null;
        });
        // Find Next goes on to offset 19: "three\n" ends at 13, "four" takes 14 to 17, the space
        // 18.
        await(() -> editor.getSelectionStart() == 19 && "two".equals(editor.getSelectedText()));

        WizardDialog line = open(onEdt(() -> item(window, "Go to Line...")));
        onEdt(() -> {
            find(line, JTextField.class, new ArrayList<>()).get(0).setText("2");
            button(line, "OK").doClick();
            return null;
        });
        assertEquals(1, onEdt(() -> editor.getDocument().getDefaultRootElement().getElementIndex(editor.getCaretPosition())));
    }
}
