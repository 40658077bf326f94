/*
 * Runs one merge comparison off the event thread. It first snapshots the left, right and merge
 * documents, plus the merge result's change list if there is one, into id arrays. It then diffs
 * left and right against the merge document, and the change list against left and right. The
 * listener gets the raw lists first, then refined lists with match maps. cancel sets a flag, and
 * run2 turns that flag into an AbortException.
 */
package nortania;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class ComparisonTask2 implements Runnable, Task {
    private final MergeModel mergeInputs;
    private final MergeSource settings;
    private final ComparisonListener listener;
    private final DiffStrategy2 options;
    private final WhitespaceFilter comparator;
    private long leftStamp;
    private long rightStamp;
    private long baseStamp;
    private boolean cancelled;

    public ComparisonTask2(@NotNull MergeModel mergeInputs, @NotNull MergeSource settings,
            @NotNull ComparisonListener listener, @NotNull DiffStrategy2 mode, @NotNull WhitespaceFilter params) {
        this.mergeInputs = mergeInputs;
        this.settings = settings;
        this.listener = listener;
        this.options = mode;
        this.comparator = params;
    }

    public final void run() {
        try {
            ComparisonTask2 task = this;
            SequencePair2 leftTables;
            SequencePair2 rightTables;
            ComparisonFactory leftBase;
            ComparisonFactory rightBase;

            // All reads of document state happen while holding the three roots' monitors, nested
            // left, right, merge, so the id arrays and version stamps describe the same moment.
            synchronized (this.mergeInputs.getLeftDocument().getRoot()) {
                synchronized (task.mergeInputs.getRightDocument().getRoot()) {
                    synchronized (task.mergeInputs.getMergeDocument().getRoot()) {
                        // Used as the id range of the base comparisons, whose right side holds
                        // line numbers rather than row ids.
                        int sequenceCount = task.mergeInputs.getHistory().getNextId();


                        leftTables = createSequencePair(task.mergeInputs.getLeftDocument(),
                                task.mergeInputs.getMergeDocument());
                        rightTables = createSequencePair(task.mergeInputs.getRightDocument(),
                                task.mergeInputs.getMergeDocument());

                        // Without a merge result there is nothing to compare against, so both base
                        // comparisons and their results stay null.
                        if (task.mergeInputs.getMergeResult() != null) {
                            leftBase = createComparison(task.mergeInputs.getMergeResult(),
                                    task.mergeInputs.getLeftDocument(), sequenceCount);
                        } else {
                            leftBase = null;
                        }

                        if (task.mergeInputs.getMergeResult() != null) {
                            rightBase = createComparison(task.mergeInputs.getMergeResult(),
                                    task.mergeInputs.getRightDocument(), sequenceCount);
                        } else {
                            rightBase = null;
                        }

                        // Captured inside the locks so that each snapshot can be matched to the
                        // document versions it was computed from.
                        task.leftStamp = task.mergeInputs.getLeftDocument().getVersion();
                        task.rightStamp = task.mergeInputs.getRightDocument().getVersion();
                        task.baseStamp = task.mergeInputs.getMergeDocument().getVersion();
                    }
                }
            }

            HashSet set = new HashSet();
            // Each filterChanges call collects the blocks it merged in its own set, and that set
            // is passed to the matching BlockRefiner below.
            List leftTableResult = filterChanges(
                    new SequenceComparator2(leftTables, task.comparator, task).compare(), leftTables, set);
            HashSet result = new HashSet();
            List rightTableResult = filterChanges(
                    new SequenceComparator2(rightTables, task.comparator, task).compare(), rightTables, result);
            List leftBaseResult = leftBase != null
                    ? new SequenceComparator2(leftBase, task.comparator, task).compare()
                    : null;
            List rightBaseResult = rightBase != null
                    ? new SequenceComparator2(rightBase, task.comparator, task).compare()
                    : null;

            // The first callback delivers unrefined results; refinement below can take longer.
            task.listener.onResult(leftTableResult, rightTableResult, leftBaseResult, rightBaseResult, task);

            // Refinement and match maps use the strategy's tokenizer and options; the base results
            // are passed through unrefined.
            SimilarityPredicate predicate = task.options.createTokenizer();
            List refinedLeft;
            Map map = LineDiffTask.buildMatchMap(
                    refinedLeft = new BlockRefiner(leftTables, leftTableResult, set, predicate, task).refine(),
                    leftTables.getLeftSequence(), leftTables.getRightSequence(), task.options, task);
            List refinedRight;
            Map rightMap = LineDiffTask.buildMatchMap(
                    refinedRight = new BlockRefiner(rightTables, rightTableResult, result, predicate, task).refine(),
                    rightTables.getLeftSequence(), rightTables.getRightSequence(), task.options, task);
            // the right changes are passed on refined, like the left ones
            task.listener.onResultWithMaps(refinedLeft, refinedRight, leftBaseResult, rightBaseResult, map,
                    rightMap, task);
            // If any step throws DiffException, the run ends without a further callback, so a run
            // may deliver only the first result or none.
            return;
        } catch (DiffException ignored) {
        }
    }

    /**
     * Cancellation point: throws AbortException once cancel has been called; comparators receive
     * this task as their Task.
     */
    public final void run2() throws AbortException {
        if (this.cancelled) {
            throw new AbortException();
        }
    }

    public final long getLeftStamp() {
        return this.leftStamp;
    }

    public final long getRightStamp() {
        return this.rightStamp;
    }

    public final long getBaseStamp() {
        return this.baseStamp;
    }

    public final void cancel() {
        this.cancelled = true;
    }

    // transform documents to sequence lists
    private static SequencePair2 createSequencePair(SearchDocument leftBase, SearchDocument mergedOrLeft) {
        // Both sides are taken as whole documents; the row ids become the int arrays the
        // comparisons match on.
        ItemList2 leftLines = new ItemList2(leftBase);
        ItemList2 rightLines = new ItemList2(mergedOrLeft);
        int[] startA = extractCounts(leftLines);
        int[] startB = extractCounts(rightLines);

        return new SequencePair2(startA, startB, leftLines, rightLines);
    }

    // compares a document against the line numbers of a change list
    private static ComparisonFactory createComparison(ChangeList baseItems, SearchDocument mergedOrLeft, int sequenceCount) {
        // The right side uses each SourceLine's line number as its id, and Log2.check requires it
        // to be non-negative.
        List sequenceNumbers = baseItems.getItems();
        ItemList2 leftLines = new ItemList2(mergedOrLeft);
        int[] startA = extractCounts(leftLines);
        int[] startB = new int[sequenceNumbers.size()];

        for (int index = 0; index < sequenceNumbers.size(); ++index) {
            int n = ((SourceLine) sequenceNumbers.get(index)).getLineNumber();
            Log2.check(n >= 0);
            startB[index] = n;
        }

        return new ComparisonFactory(startA, startB, leftLines, sequenceNumbers, sequenceCount);
    }

    /**
     * Copies each row's id in order; Log2.check requires every id to be non-negative.
     */
    private static int[] extractCounts(ItemList2 lines) {
        int[] result = new int[lines.size()];

        for (int index = 0; index < lines.size(); ++index) {
            int num2;
            Log2.check((num2 = ((DiffRow) lines.get(index)).getIndex()) >= 0);
            result[index] = num2;
        }

        return result;
    }

    // keeps the changes ending before the last right row and merges the remaining ones
    // into a single block, which is also added to outSet
    private static List filterChanges(List changes, SequencePair2 tables, Set outSet) {
        // An empty list is returned as is, not copied.
        if (changes.isEmpty()) {
            return changes;
        } else {
            int index1 = 0;
            int index2 = 0;
            ArrayList result = new ArrayList();

            while (true) {
                int lastRightRow = -1;

                // The counter is not reset, so on later passes this loop does not run and
                // lastRightRow stays -1. That makes the next pass copy all remaining changes and
                // return.
                for (; index2 < tables.getRightLength(); ++index2) {
                    lastRightRow = index2;
                    DiffRow row = (DiffRow) tables.getRightSequence().get(index2);
                }

                while (index1 < changes.size()
                        && (lastRightRow == -1 || ((DiffBlock) changes.get(index1)).getEnd2() < lastRightRow)) {
                    result.add(changes.get(index1));
                    ++index1;
                }

                if (lastRightRow == -1 || index1 == changes.size()) {
                    return result;
                }

                int cutoff = lastRightRow;

                if (index2 < tables.getRightLength()) {
                    DiffRow row = (DiffRow) tables.getRightSequence().get(index2);
                }

                int segmentStart = index1;
                DiffBlock firstBlock = (DiffBlock) changes.get(segmentStart);
                int insertionStart = firstBlock.getStart1();
                int deletionStart = firstBlock.getStart2();

                // Example: with 10 right rows (cutoff 9) and changes A (B 2..3), B (B 8..9) and C
                // (B 10..10), A is kept as is. B is replaced by a new block with its own bounds, C
                // is not merged because 10 > 9, and the next pass appends C unchanged.
                while (index1 < changes.size() && ((DiffBlock) changes.get(index1)).getStart2() <= cutoff) {
                    ++index1;
                }

                // If no change starts at or before the cutoff, the segment is only the first
                // unkept change, which is still rebuilt as a new block.
                int insertionEnd = index1 > segmentStart ? index1 - 1 : index1;
                DiffBlock lastBlock = (DiffBlock) changes.get(insertionEnd);
                int segmentEnd = lastBlock.getEnd1();
                int deletionEnd = lastBlock.getEnd2();

                DiffBlock mergedChange = new DiffBlock(insertionStart, segmentEnd, deletionStart, deletionEnd, false);
                result.add(mergedChange);
                outSet.add(mergedChange);

                index1 = insertionEnd + 1;
            }
        }
    }
}
