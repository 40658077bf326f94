/*
 * Builds a new merge model for three inputs while keeping the last loaded state of each side.
 * merge first asks the confirmation callback on the event thread, then diffs each input against
 * its side. A changed side is loaded afresh, while an unchanged one has its tree rebuilt from the
 * previous model. Once all three sides are filled, the old caches are disposed, and the new model
 * and caches become current.
 */
package nortania;

import java.io.FileReader;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Loads the left, right and merge files into a 3-way merge model */
final class ThreeWayMerger extends CompareUtils
{
    /** Last loaded state of the left file */
    DiffTarget leftSide2;
    /** Last loaded state of the right file */
    DiffTarget rightSide;
    /** Last loaded state of the merge file */
    DiffTarget mergeSide;

    /**
     * Holds the callback whose confirmSave MergeTask calls before each merge.
     */
    final ThreeWayPredicate leftSide;
    private final ColorScheme3 options;

    public ThreeWayMerger(@NotNull final ThreeWayPredicate callback, @NotNull final ColorScheme3 options)
    {
        this.leftSide2 = new DiffTarget();
        this.rightSide = new DiffTarget();
        this.mergeSide = new DiffTarget();
        this.leftSide = callback;
        this.options = options;
    }

    @NotNull
    public final DiffTarget getLeftSide()
    {
        return this.leftSide2;
    }

    @NotNull
    public final DiffTarget getRightSide()
    {
        return this.rightSide;
    }

    @NotNull
    public final DiffTarget getMergeSide()
    {
        return this.mergeSide;
    }

    /**
     * Caches of the current result; each is disposed once a later merge replaces it.
     */
    private CharCache leftCache;
    private CharCache rightCache;
    private CharCache mergeCache;
    private CharCache baseCache;
    private MergeModel lastResult;
    
    @Nullable
    public final MergeModel merge(final ComparisonTarget leftInput, final ComparisonTarget rightInput, final ComparisonTarget mergeInput, final ProgressListener2 listener) throws IOException {
        final Boolean result = (Boolean)Log2.checkNotNull(SwingThreads.callOnEdt(new MergeTask(this, leftInput, rightInput, mergeInput)));
        // A false answer returns null before any side, cache or temp file is touched, so the
        // previous result stays in place.
        if (!result) {
            return null;
        }
        // For a side whose diffAgainst gives null, the code below keeps the stored target and
        // reuses the previous model's document.
        final DiffTarget diffed1 = leftInput.diffAgainst(this.leftSide2);
        final DiffTarget diffed2 = rightInput.diffAgainst(this.rightSide);
        final DiffTarget diffed3 = mergeInput.diffAgainst(this.mergeSide);
        // Each merge creates four fresh temp-file caches, one per side plus base, and hands all of
        // them to the new model.
        final CharCache newLeftCache = new CharCache(TempFiles.createTempFile("charCache", "left"));
        final CharCache newRightCache = new CharCache(TempFiles.createTempFile("charCache", "right"));
        final CharCache newMergeCache = new CharCache(TempFiles.createTempFile("charCache", "merge"));
        final CharCache newBaseCache = new CharCache(TempFiles.createTempFile("charCache", "base"));
        final ColorScheme3 options2 = this.options;
        final ThreeWayMerger merger = this;
        final MergeModel mergeModel = new MergeModel((diffed1 != null) ? diffed1.isEditable() : merger.leftSide2.isEditable(), (diffed2 != null) ? diffed2.isEditable() : merger.rightSide.isEditable(), (diffed3 != null) ? diffed3.isEditable() : merger.mergeSide.isEditable(), (diffed1 != null) ? diffed1.isLoaded() : merger.leftSide2.isLoaded(), (diffed2 != null) ? diffed2.isLoaded() : merger.rightSide.isLoaded(), (diffed3 != null) ? diffed3.isLoaded() : merger.mergeSide.isLoaded(), newLeftCache, newRightCache, newMergeCache, newBaseCache, options2);
        final NodeBase leftIt = mergeModel.getLeftView().getRoot();
        final NodeBase rightIt = mergeModel.getRightView().getRoot();
        final NodeBase mergeIt = mergeModel.getMergeView().getRoot();
        // The listener is split into three sub-ranges, steps 0, 1 and 2 of 3, one for each side in
        // left, right, merge order.
        final ProgressListener2 leftListener = SubRangeProgress.subRangeOfSteps(listener, 0L, 3L);
        final ProgressListener2 rightListener = SubRangeProgress.subRangeOfSteps(listener, 1L, 3L);
        final ProgressListener2 mergeListener = SubRangeProgress.subRangeOfSteps(listener, 2L, 3L);
        // A changed side replaces the stored target and loads into the new document. An unchanged
        // side with no earlier result, as on a first run, gets nothing loaded.
        if (diffed1 != null) {
            (this.leftSide2 = diffed1).load(mergeModel.getLeftDocument(), leftIt, leftListener);
        }
        else if (this.lastResult != null) {
            this.refreshTree(this.lastResult.getLeftDocument(), mergeModel.getLeftDocument(), leftIt, this.leftSide2.getFile(), leftListener);
        }
        if (diffed2 != null) {
            (this.rightSide = diffed2).load(mergeModel.getRightDocument(), rightIt, rightListener);
        }
        else if (this.lastResult != null) {
            this.refreshTree(this.lastResult.getRightDocument(), mergeModel.getRightDocument(), rightIt, this.rightSide.getFile(), rightListener);
        }
        if (diffed3 != null) {
            (this.mergeSide = diffed3).load(mergeModel.getMergeDocument(), mergeIt, mergeListener);
            // The merge result is filled from the merge file's lines, whereas an unchanged merge
            // side copies the previous result's items.
            final LineWriter writer = new LineWriter(mergeModel.getMergeResult());
            writer.process(new FileReader(this.mergeSide.getFile()));
        }
        else if (this.lastResult != null) {
            this.refreshTree(this.lastResult.getMergeDocument(), mergeModel.getMergeDocument(), mergeIt, this.mergeSide.getFile(), mergeListener);
            ChangeList.copyItems(this.lastResult.getMergeResult(), mergeModel.getMergeResult());
        }
        // Old caches are disposed only after all sides are filled, so an IOException thrown
        // earlier leaves lastResult and its caches as they were.
        if (this.leftCache != null) {
            this.leftCache.dispose();
        }
        if (this.rightCache != null) {
            this.rightCache.dispose();
        }
        if (this.mergeCache != null) {
            this.mergeCache.dispose();
        }
        if (this.baseCache != null) {
            this.baseCache.dispose();
        }
        this.lastResult = mergeModel;
        this.leftCache = newLeftCache;
        this.rightCache = newRightCache;
        this.mergeCache = newMergeCache;
        this.baseCache = newBaseCache;
        
        return this.lastResult;
    }
}
