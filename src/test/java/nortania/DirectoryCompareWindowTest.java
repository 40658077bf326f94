package nortania;

import static nortania.StartTest.await;
import static nortania.StartTest.onEdt;
import static nortania.StartTest.showing;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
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

    @Test
    void eachFileIsReportedByItsKindAndTheFiltersShowOnlyTheChosenKinds() throws Exception {
        File left = directory("left", "same.txt", "same", "changed.txt", "left", "left.txt", "left only");
        File right = directory("right", "same.txt", "same", "changed.txt", "right", "right.txt", "right only");
        File home = Files.createDirectories(dir.resolve("home")).toFile();
        // the program's objects as NortaNiaLauncher joins them, the data folder in home
        AppDirectories directories = AppDirectories.create(home, home, home, home);
        LicenseInfo license = new LicenseInfo();
        license.setLicenseDirectory(home);
        Application application = new Application(license, license.loadLicense(), directories, new PurchaseLinks(license),
                new TreeSet(), new ConfigFiles(new TreeSet(), directories));

        DirectoryCompareFrame window = onEdt(() -> {
            application.openFileComparison(left, right);
            return showing(DirectoryCompareFrame.class);
        });
        try {
            await(() -> window.getSession().getTableModel().getTableHolder().getItems().size() > 0);
            assertEquals("{changed.txt=modified, left.txt=onlyLeft, right.txt=onlyRight, same.txt=unchanged}", onEdt(() -> rows(window)));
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
}
