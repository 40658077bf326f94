/*
 * Checks three-way merging of a left, a right and a base text. ThreeWayMerger loads them into a
 * MergeModel, and ComparisonTask2 diffs both sides and reports through a ComparisonListener.
 * MergeAligner then types each merge line, and MergePanel with MergeChangesTask applies the
 * changes. Further tests cover rereading a model after another merge through the same merger,
 * reading a large document from two threads at once, equal refinement of both sides, and redo in a
 * search document.
 */
package nortania;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ThreeWayMergeTest {

    @TempDir
    Path dir;

    /**
     * Joins the lines with newlines and adds a trailing one, so each file ends with a line break
     * and each document shows a last empty line.
     */
    private File file(String name, String... lines) throws IOException {
        return Files.writeString(dir.resolve(name), String.join("\n", lines) + "\n").toFile();
    }

    /** Lines of the merge document, each with the change type that the alignment gave it. */
    private static List<String> lines(MergeModel model, boolean withType) {
        List<String> lines = new ArrayList<>();
        for (Object item : new ItemList2(model.getMergeDocument())) {
            TextLine line = (TextLine) item;
            lines.add(line.getText3().replace("\n", "") + (withType ? " " + ((TypedChange) line.getHeight()).getType() : ""));
        }
        return lines;
    }

    @Test
    void oneSidedAndEqualChangesAreTakenDifferentOnesConflict() throws Exception {
        File base = file("base.txt", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine");
        File left = file("left.txt", "one", "TWO", "three", "FOUR", "five", "six left", "seven", "new", "eight", "nine");
        File right = file("right.txt", "one", "TWO", "THREE", "four", "five", "six right", "seven", "eight");

        // Load, compare and align as MergeController, ComparisonController and MergeRefresher do.
        MergeModel model = new ThreeWayMerger((l, r, m) -> true, new ConflictColorOptions()).merge(
                new ComparisonTarget(left, null, false), new ComparisonTarget(right, null, false),
                new ComparisonTarget(base, null, false), NoOpProgressListener.getInstance());
        CompareSettings3 options = new CompareSettings3();
        List<Object[]> results = new ArrayList<>();
        // The map overload stores its six arguments as l, r, lb, rb, lm, rm. The aligner takes
        // them as l, r, lm, rm, lb, rb, hence the reordered indexes below.
        ComparisonListener listener = new ComparisonListener() {
            public void onResult(List l, List r, List lb, List rb, ComparisonTask2 task) {
            }

            public void onResultWithMaps(List l, List r, List lb, List rb, Map lm, Map rm, ComparisonTask2 task) {
                results.add(new Object[] {l, r, lb, rb, lm, rm});
            }
        };
        // run is called directly, so the result is already in results when index 0 is read.
        new ComparisonTask2(model, null, listener, options.getComparisonMode().getStrategy(options.isLineMode()),
                new WhitespaceFilter(false, false, false)).run();
        Object[] result = results.get(0);
        new MergeAligner(model.getLeftDocument(), model.getLeftView(), model.getRightDocument(), model.getRightView(),
                model.getMergeDocument(), model.getMergeView(), options)
                .align((List) result[0], (List) result[1], (Map) result[4], (Map) result[5], (List) result[2], (List) result[3]);
        // The merge document holds the base text. Two is TWO on both sides, while three and four
        // each change on one side; all three are typed changed. Six differs on both sides and
        // conflicts, and nine is missing on the right and typed removed.
        assertEquals(List.of("one equal", "two changed", "three changed", "four changed", "five equal",
                "six conflicted", "seven equal", "eight equal", "nine removed", " equal"), lines(model, true));

        MergePanel[] panel = new MergePanel[1];
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = new MergePanel(new JPanel(), new JPanel(), new JPanel(), options, new EditorFontSettings(),
                    new ConflictColorOptions(), new SmartEditSettings(), new SmartEditSettings(), NewThreadExecutor.INSTANCE);
            // sized as on screen, so that the panel's own refresh after the merge can place its caret
            panel[0].getLeftView().setSize(400, 400);
            panel[0].getCenterView().setSize(400, 400);
            panel[0].getRightView().setSize(400, 400);
            panel[0].loadMerge(model, null, () -> {
            });
            // mergeAllChanges runs in the same invokeAndWait as the panel setup, on the event
            // thread, after loadMerge.
            MergeChangesTask.mergeAllChanges(panel[0]);
        });
        // After merging, one-sided and equal changes are taken, the left's inserted "new" appears
        // and nine is gone. The conflicted line keeps the base text "six".
        assertEquals(List.of("one", "TWO", "THREE", "FOUR", "five", "six", "seven", "new", "eight", ""), lines(model, false));
    }

    @Test
    void aModelsTextsStayReadableAfterTheNextMergeThroughTheSameMerger() throws Exception {
        File base = file("base.txt", "one", "two");
        File left = file("left.txt", "one", "left");
        File right = file("right.txt", "one", "right");
        // A reload merges again through the window's merger; the panes show the first model until the new one is put in.
        ThreeWayMerger merger = new ThreeWayMerger((l, r, m) -> true, new ConflictColorOptions());
        MergeModel[] models = new MergeModel[2];
        // Two merges of the same files go through one merger. Only the first model is read
        // afterwards, and its left document must still give its own lines.
        for (int i = 0; i < 2; i++) {
            models[i] = merger.merge(new ComparisonTarget(left, null, false), new ComparisonTarget(right, null, false),
                    new ComparisonTarget(base, null, false), NoOpProgressListener.getInstance());
        }
        List<String> lines = new ArrayList<>();
        for (Object item : new ItemList2(models[0].getLeftDocument())) {
            lines.add(((TextLine) item).getText3().replace("\n", ""));
        }
        assertEquals(List.of("one", "left", ""), lines);
    }

    @Test
    void twoThreadsReadTheLinesOfALargeFileAtOnce() throws Exception {
        // 30,000 lines are more chunks than the char cache keeps in memory, so reads go to its file.
        String[] text = new String[30000];
        // Each line ends in é, which takes two bytes in the UTF-8 file that Files.writeString
        // writes, so byte and char counts differ.
        for (int i = 0; i < text.length; i++) {
            text[i] = "line " + i + " caf\u00e9";
        }
        File base = file("base.txt", text);
        File right = file("right.txt", text);
        text[50] = "left";
        File left = file("left.txt", text);
        MergeModel model = new ThreeWayMerger((l, r, m) -> true, new ConflictColorOptions()).merge(
                new ComparisonTarget(left, null, false), new ComparisonTarget(right, null, false),
                new ComparisonTarget(base, null, false), NoOpProgressListener.getInstance());
        List<String> expected = new ArrayList<>(List.of(text));
        expected.add("");
        // Painting and MergeRefresher read on the event thread while ComparisonTask2 reads on a pool thread.
        List<Object> reads = new Vector<>();
        Thread[] threads = new Thread[2];
        for (int t = 0; t < threads.length; t++) {
            threads[t] = new Thread(() -> {
                for (int n = 0; n < 5; n++) {
                    try {
                        List<String> lines = new ArrayList<>();
                        for (Object item : new ItemList2(model.getLeftDocument())) {
                            lines.add(((TextLine) item).getText3().replace("\n", ""));
                        }
                        reads.add(lines.equals(expected));
                    } catch (RuntimeException e) {
                        // An exception is recorded instead of thrown, since thrown it would only
                        // end the thread and leave fewer entries.
                        reads.add(e);
                    }
                }
            });
            threads[t].start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        // All ten reads must match the expected lines, which fails on any recorded exception or
        // missing read.
        assertEquals(Collections.nCopies(10, true), reads);
    }

    @Test
    void rightChangesArePassedOnRefinedLikeTheLeftOnes() throws Exception {
        File base = file("base.txt", "one", "two words here", "three");
        File left = file("left.txt", "one", "two WORDS here", "three");
        File right = file("right.txt", "one", "two WORDS here", "three");
        MergeModel model = new ThreeWayMerger((l, r, m) -> true, new ConflictColorOptions()).merge(
                new ComparisonTarget(left, null, false), new ComparisonTarget(right, null, false),
                new ComparisonTarget(base, null, false), NoOpProgressListener.getInstance());
        CompareSettings3 options = new CompareSettings3();
        List<Boolean> similar = new ArrayList<>();
        new ComparisonTask2(model, null, new ComparisonListener() {
            public void onResult(List l, List r, List lb, List rb, ComparisonTask2 task) {
            }

            public void onResultWithMaps(List l, List r, List lb, List rb, Map lm, Map rm, ComparisonTask2 task) {
                // Both sides made the same word change, so the first block of each side must be
                // refined alike.
                similar.add(((DiffBlock) l.get(0)).isEqualLength());
                similar.add(((DiffBlock) r.get(0)).isEqualLength());
            }
        }, options.getComparisonMode().getStrategy(options.isLineMode()), new WhitespaceFilter(false, false, false)).run();
        // the same edit on both sides is refined alike, into a block of similar lines
        assertEquals(List.of(true, true), similar);
    }

    @Test
    void redoOfADeleteAlsoRedoesTheCharacterTypedInItsPlace() throws Exception {
        List<String> text = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            EditorTextArea editor = new EditorTextArea(new DefaultEditorTheme(new EditorFontSettings()), new SmartEditSettings());
            editor.initSearch();
            SearchDocument doc = new SearchDocument(EmptyHighlighter.INSTANCE,
                    DocumentEditor.create(new ConstantFunction(EmptyNode.EMPTY)), new ArrayCharStore(), DefaultSectionFactory.INSTANCE);
            // applyEdit loads "abc" as the starting text. Deleting "b" and inserting "X" follow as
            // separate edits.
            doc.applyEdit("abc", EmptyNode.EMPTY);
            editor.setDocument(doc);
            try {
                doc.remove(1, 1);
                doc.insertString(1, "X", null);
                editor.getSearchDelegate().undo();
                // Undo and then redo must bring back both the deletion and the X typed in its
                // place, leaving "aXc".
                editor.getSearchDelegate().redo();
                text.add(doc.getText(0, doc.getLength()));
            } catch (BadLocationException e) {
                // BadLocationException is checked and cannot leave the Runnable, so it is wrapped;
                // invokeAndWait then reports it as an InvocationTargetException.
                throw new IllegalStateException(e);
            }
        });
        assertEquals(List.of("aXc"), text);
    }
}
