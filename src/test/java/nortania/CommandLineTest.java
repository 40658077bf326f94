/*
 * Checks how CommandLine.parse turns path arguments into a comparison. Two files give a file pair,
 * two directories give a directory pair, and three files give a merge with the third as base. A
 * file with a directory, in either order, compares the file with the same-named file in that
 * directory. Identical left and right paths give no comparison of any kind and a null right file.
 */
package nortania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandLineTest {

    @TempDir
    Path dir;

    /**
     * Creates missing parent directories so that names such as left/x.txt work. Each file holds
     * its own name as text, so different names give different contents. The path comes back as a
     * string, as a command-line argument would be.
     */
    private String file(String name) throws IOException {
        Path path = dir.resolve(name);
        Files.createDirectories(path.getParent());
        return Files.writeString(path, name).toString();
    }

    /**
     * The directory is returned as a path string; creating it again leaves it as it is.
     */
    private String directory(String name) throws IOException {
        return Files.createDirectories(dir.resolve(name)).toString();
    }

    @Test
    void twoFilesGiveAFileCompare() throws IOException {
        // A pair of files is reported through isLeftOnly; needsCheck stays false because there is
        // no third argument.
        CommandLine line = CommandLine.parse(new String[] {file("a.txt"), file("b.txt")});
        assertTrue(line.isLeftOnly());
        assertFalse(line.isDirectoryPair());
        assertFalse(line.needsCheck());
        assertEquals(dir.resolve("a.txt").toFile(), line.getLeftFile());
        assertEquals(dir.resolve("b.txt").toFile(), line.getRightFile());
    }

    @Test
    void twoDirectoriesGiveADirectoryCompare() throws IOException {
        CommandLine line = CommandLine.parse(new String[] {directory("left"), directory("right")});
        assertTrue(line.isDirectoryPair());
        assertFalse(line.isLeftOnly());
        assertEquals(dir.resolve("right").toFile(), line.getRightFile());
    }

    @Test
    void aFileAndADirectoryCompareTheSameNamedFile() throws IOException {
        String left = file("left/x.txt");
        String right = directory("right");
        CommandLine fileFirst = CommandLine.parse(new String[] {left, right});
        assertTrue(fileFirst.isLeftOnly());
        assertEquals(new File(left), fileFirst.getLeftFile());
        // The directory side becomes right/x.txt, named after the left file, although no such file
        // was created in right.
        assertEquals(new File(right, "x.txt"), fileFirst.getRightFile());

        CommandLine directoryFirst = CommandLine.parse(new String[] {right, left});
        assertTrue(directoryFirst.isLeftOnly());
        assertEquals(new File(right, "x.txt"), directoryFirst.getLeftFile());
        assertEquals(new File(left), directoryFirst.getRightFile());
    }

    @Test
    void threeFilesGiveAMerge() throws IOException {
        // The third path is taken as the base, which is what makes needsCheck true.
        CommandLine line = CommandLine.parse(new String[] {file("l.txt"), file("r.txt"), file("base.txt")});
        assertTrue(line.needsCheck());
        assertFalse(line.isLeftOnly());
        assertFalse(line.isDirectoryPair());
        assertEquals(dir.resolve("base.txt").toFile(), line.getBaseFile());
    }

    @Test
    void identicalLeftAndRightGiveNoComparison() throws IOException {
        String same = file("same.txt");
        // The very same path string is passed twice.
        CommandLine files = CommandLine.parse(new String[] {same, same});
        assertFalse(files.isLeftOnly());
        assertNull(files.getRightFile());

        String folder = directory("folder");
        CommandLine folders = CommandLine.parse(new String[] {folder, folder});
        assertFalse(folders.isDirectoryPair());
        assertNull(folders.getRightFile());

        // A base file does not help either: identical left and right give no merge, and the right
        // file stays null.
        CommandLine merge = CommandLine.parse(new String[] {same, same, file("base.txt")});
        assertFalse(merge.needsCheck());
        assertNull(merge.getRightFile());
    }
}
