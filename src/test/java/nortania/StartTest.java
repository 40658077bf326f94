package nortania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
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

    @TempDir
    Path dir;

    private Thread launcher;
    private final AtomicReference<Throwable> failure = new AtomicReference<>();

    private String file(String name, String text) throws IOException {
        return Files.writeString(dir.resolve(name), text).toString();
    }

    /** Runs main on a thread of its own, as it waits for the setup wizard; -Dnortania.home names the data folder. */
    private void start(String... args) throws IOException {
        System.setProperty("nortania.home", Files.createDirectories(dir.resolve("home")).toString());
        launcher = new Thread(() -> {
            try {
                NortaNiaLauncher.main(args);
            } catch (Throwable e) {
                failure.set(e);
            }
        });
        launcher.start();
    }

    static <T> T onEdt(Supplier<T> supplier) throws Exception {
        List<T> result = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> result.add(supplier.get()));
        return result.get(0);
    }

    /** Waits for a value that is neither null nor false, read on the event thread. */
    static <T> T await(Supplier<T> supplier) throws Exception {
        for (long end = System.currentTimeMillis() + 30_000L; System.currentTimeMillis() < end; Thread.sleep(50)) {
            T value = onEdt(supplier);
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
        }
        throw new AssertionError("timed out");
    }

    static <T extends Window> T showing(Class<T> type) {
        for (Window window : Window.getWindows()) {
            if (type.isInstance(window) && window.isShowing()) {
                return type.cast(window);
            }
        }
        return null;
    }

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

    private static AbstractButton button(Container root, String text) {
        for (AbstractButton button : find(root, AbstractButton.class, new ArrayList<>())) {
            if (button.getText() != null && button.getText().startsWith(text)) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Accepts the agreement and chooses the evaluation, as a user does. */
    private static void evaluate(WizardDialog wizard) throws Exception {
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
    private static List<String> lines(EditorTextArea editor) {
        List<String> lines = new ArrayList<>();
        for (Object item : new ItemList2((SearchDocument) editor.getDocument())) {
            TextLine line = (TextLine) item;
            lines.add(line.getText3().replace("\n", "") + " " + line.getHeight());
        }
        return lines;
    }

    /** The start sets the icons of the message dialogs, which may be set once only: the program starts once per JVM. */
    @BeforeEach
    void forgetTheIconsOfAnEarlierStart() throws Exception {
        for (String name : new String[] {"smallIcon", "largeIcon"}) {
            Field field = ErrorDialogs.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @AfterEach
    void disposeWindows() throws Exception {
        launcher.join(30_000L);
        System.clearProperty("nortania.home");
        onEdt(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof WindowFrame) {
                    window.dispose();
                }
            }
            return null;
        });
        onEdt(() -> null);
        assertNull(failure.get());
    }

    @Test
    void twoFilesOpenTheFileCompareShowingTheirDifferences() throws Exception {
        start(file("a.txt", "one\ntwo\nthree\n"), file("b.txt", "one\nTWO\nthree\nfour\n"));
        evaluate(await(() -> showing(WizardDialog.class)));

        CompareSession window = await(() -> showing(CompareSession.class));
        List<EditorTextArea> editors = onEdt(() -> find(window, EditorTextArea.class, new ArrayList<>()));
        // the lines come equal, then the comparison marks the differences
        await(() -> !lines(editors.get(1)).stream().allMatch(line -> line.endsWith(" l=")));
        assertEquals(List.of("one l=", "two l\u00b0", "three l=", " l="), onEdt(() -> lines(editors.get(0))));
        assertEquals(List.of("one l=", "TWO l\u00b0", "three l=", "four l-", " l="), onEdt(() -> lines(editors.get(1))));
    }

    @Test
    void threeFilesOpenTheMergeWindow() throws Exception {
        String left = file("l.txt", "a\nleft\n");
        String right = file("r.txt", "a\nright\n");
        String base = file("base.txt", "a\nbase\n");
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
        assertTrue(launcher.isAlive());
        assertNull(onEdt(() -> showing(WindowFrame.class)));

        evaluate(wizard);
        assertNotNull(await(() -> showing(WelcomeFrame.class)));
    }

    @Test
    void anExceptionNothingCatchesOnTheEventThreadIsReportedAndLogged() throws Exception {
        start();
        evaluate(await(() -> showing(WizardDialog.class)));
        await(() -> showing(WelcomeFrame.class));

        SwingUtilities.invokeLater(() -> {
            throw new IllegalStateException("thrown on the event thread");
        });
        Window report = await(() -> Arrays.stream(Window.getWindows()).filter(window -> window.isShowing() && window instanceof Dialog
                && "Internal Error".equals(((Dialog) window).getTitle())).findFirst().orElse(null));
        onEdt(() -> {
            report.dispose();
            return null;
        });
        for (String log : new String[] {"error.log", "log.txt"}) {
            assertTrue(Files.readString(dir.resolve("home").resolve(log)).contains("thrown on the event thread"), log);
        }
    }
}
