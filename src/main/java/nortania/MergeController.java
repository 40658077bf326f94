/*
 * Holds the state of a three-way merge view and starts merges from it. setFiles, execute and an
 * encoding change all lead to runMerge. runMerge rejects any two equal non-null files; otherwise
 * it hands a MergeCallback to the executor, whose applier later loads the result and calls
 * notifyListeners. The file fields hold the files last requested, while the merger's DiffTargets
 * hold those last loaded, and restoreFiles copies the latter over the former.
 */
package nortania;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** 3-way merge controller */
final class MergeController implements Command, EncodingListener
{
    private static final Log logger;
    /**
     * Filled by addListener and iterated by ListenerNotifier, which casts it to a list of
     * MergeListener.
     */
    final List listeners;
    private final Receiver executor;
    final MergePanel mergeModel;
    private final ActionStateTracker inputHandler;
    final ThreeWayMerger merger;
    final ReadOnlyLabelField leftFileField;
    final ReadOnlyLabelField rightFileField;
    final ReadOnlyLabelField mergeFileField;
    private final EncodingHolder leftFileListener;
    private final EncodingHolder rightFileListener;
    private final EncodingHolder mergeFileListener;
    private final JComponent view;
    private final ActionHost ui;
    private final Application context;
    /**
     * This wrapped handler is the one that error dialogs here, in MergeCallback and in the merge
     * changes task report through.
     */
    final AppConfig errorHandler;
    /**
     * Files last requested through setFiles or put back by restoreFiles; while a merge is pending
     * they can differ from the merger's loaded sides.
     */
    File leftFile;
    File rightFile;
    File mergeFile;
    
    public MergeController(@NotNull final TextSettings options, @NotNull final CompareSettings3 compareOptions, @NotNull final ThreeWayPredicate callback, @NotNull final Receiver executor, @NotNull final Application context, @NotNull final AppConfig errorHandler) {
        this.listeners = new ArrayList();
        this.executor = executor;
        this.context = context;
        this.leftFileField = ReadOnlyLabelField.create("Left File");
        this.rightFileField = ReadOnlyLabelField.create("Right File");
        this.mergeFileField = ReadOnlyLabelField.create("Merge File");
        this.leftFileListener = new EncodingHolder((EncodingListener)this);
        this.rightFileListener = new EncodingHolder((EncodingListener)this);
        this.mergeFileListener = new EncodingHolder((EncodingListener)this);
        this.mergeModel = new MergePanel(this.leftFileField.getSecondaryPanel(), this.rightFileField.getSecondaryPanel(), this.mergeFileField.getSecondaryPanel(), compareOptions, options.getFontSettings(), options.getColorSettings(), options.getActionSettings(), options.getActionSettings(), context.getNotifier());
        this.inputHandler = ActionStateTracker.create(new DiffNodeFactory(), this.mergeModel.getActionContext());
        this.merger = new ThreeWayMerger(callback, options.getColorSettings());
        this.view = this.mergeModel.getMainPanel();
        this.ui = new ActionHost();
        this.errorHandler = this.ui.wrap(errorHandler);
        // Fields and merge buttons stay disabled until something calls setEditable(true).
        this.setEditable(false);
    }
    
    public final boolean isEnabled() {
        // True as soon as any one of the three files is set, even if the other two are still null.
        return this.leftFile != null || this.rightFile != null || this.mergeFile != null;
    }
    
    public final void execute() {
        // An explicit run passes recompare true to every ComparisonTarget, while setFiles and
        // encoding changes pass false.
        this.startMerge(true);
    }
    
    @Override
    public final void onEncodingChanged() {
        // Each EncodingHolder was built with this controller as its listener, so changing any
        // side's encoding reruns the merge with the current files.
        this.startMerge(false);
    }
    
    public final ActionHost getUi() {
        return this.ui;
    }
    
    public final AppConfig getErrorHandler() {
        return this.errorHandler;
    }
    
    public final JComponent getView() {
        return this.view;
    }
    
    public final MergePanel getMergeModel() {
        return this.mergeModel;
    }
    
    public final ActionStateTracker getInputHandler() {
        return this.inputHandler;
    }
    
    public final DiffTarget getLeftSide() {
        return this.merger.getLeftSide();
    }
    
    public final EncodingHolder getLeftFileListener() {
        return this.leftFileListener;
    }
    
    public final File getLeftFile() {
        return this.leftFile;
    }
    
    public final DiffTarget getRightSide() {
        return this.merger.getRightSide();
    }
    
    public final EncodingHolder getRightFileListener() {
        return this.rightFileListener;
    }
    
    public final File getRightFile() {
        return this.rightFile;
    }
    
    public final DiffTarget getMergeSide() {
        return this.merger.getMergeSide();
    }
    
    public final EncodingHolder getMergeFileListener() {
        return this.mergeFileListener;
    }
    
    public final File getMergeFile() {
        return this.mergeFile;
    }
    
    public final void refreshMerge() {
        this.mergeModel.refresh();
    }
    
    public final void setEditable(final boolean editable) {
        this.leftFileField.setEnabledState(editable);
        this.rightFileField.setEnabledState(editable);
        this.mergeFileField.setEnabledState(editable);
        this.mergeModel.setButtonsEnabled(editable);
    }
    
    public final void setFiles(@Nullable final File leftFile, @Nullable final File rightFile, @Nullable final File mergeFile) {
        // runMerge repeats this test, and that is where equal files are turned away with a dialog.
        Log2.check(!DigestUtil.isSameFile(leftFile, rightFile, MergeController.logger));
        Log2.check(!DigestUtil.isSameFile(rightFile, mergeFile, MergeController.logger));
        Log2.check(!DigestUtil.isSameFile(leftFile, mergeFile, MergeController.logger));
        this.leftFile = leftFile;
        this.rightFile = rightFile;
        this.mergeFile = mergeFile;
        showFile(this.leftFileField, leftFile);
        showFile(this.rightFileField, rightFile);
        showFile(this.mergeFileField, mergeFile);
        // The fields are updated before the merge starts, so a rejected or declined merge puts
        // them back through restoreFiles.
        this.runMerge(leftFile, rightFile, mergeFile, false);
        // The history entry is added right after runMerge returns, without waiting for the merge
        // itself to finish.
        this.context.getContext().getHistory().addMergeEntry(leftFile, rightFile, mergeFile, this.context.getContext().getSettings().getMaxHistoryEntries());
    }
    
    public final void addListener(final MergeListener listener) {
        this.listeners.add(listener);
    }
    
    public final void clearMerge() {
        this.mergeModel.cancelOperation();
    }
    
    static void showFile(final ReadOnlyLabelField field, @Nullable final File file) {
        // A null file clears the field's text.
        field.setText((file != null) ? file.getAbsolutePath() : null);
    }
    
    private void checkFileExists(@Nullable final File file) {
        // A null file counts as not set rather than missing. For a set file that is not a regular
        // file the dialog is shown, and startMerge still goes on to runMerge.
        if (file != null && !file.isFile()) {
            ErrorDialogs.showError("3-Way Merge", "The file " + file.getAbsolutePath() + " does not exist.", null, this.errorHandler);
        }
    }
    
    private void startMerge(final boolean recompare) {
        this.checkFileExists(this.leftFile);
        this.checkFileExists(this.rightFile);
        this.checkFileExists(this.mergeFile);
        this.runMerge(this.leftFile, this.rightFile, this.mergeFile, recompare);
    }
    
    private void runMerge(@Nullable final File leftFile, @Nullable final File rightFile, @Nullable final File mergeFile, final boolean recompare) {
        // Proceeds only when no pair of non-null files names the same file, and nulls never
        // collide. For example, left a.txt, right null and merge a.txt fail the second test and
        // are rejected, while left a.txt with the other two null goes ahead.
        if (!(leftFile != null && rightFile != null && DigestUtil.isSameFile(leftFile, rightFile, MergeController.logger)) && !(leftFile != null && mergeFile != null && DigestUtil.isSameFile(leftFile, mergeFile, MergeController.logger)) && !(rightFile != null && mergeFile != null && DigestUtil.isSameFile(rightFile, mergeFile, MergeController.logger))) {
            // Each side is read with the encoding currently chosen in its own EncodingHolder.
            final ComparisonTarget leftInput = new ComparisonTarget(leftFile, this.leftFileListener.getEncoding(), recompare);
            final ComparisonTarget rightInput = new ComparisonTarget(rightFile, this.rightFileListener.getEncoding(), recompare);
            final ComparisonTarget mergeInput = new ComparisonTarget(mergeFile, this.mergeFileListener.getEncoding(), recompare);
            // The callback captures the files as they are now, so later changes to the fields do
            // not affect this run.
            this.executor.receive(new MergeCallback(this, leftInput, rightInput, mergeInput, leftFile, rightFile, mergeFile));
            return;
        }
        // On rejection, the fields and leftFile, rightFile and mergeFile revert to the files of
        // the last loaded merge.
        ErrorDialogs.showError("3-Way Merge", "You cannot merge from the same files; all files must be different.", null, this.errorHandler);
        this.restoreFiles();
    }
    
    /** Resets the shown files to those of the last loaded merge */
    void restoreFiles() {
        // The merger's DiffTargets change only when merge reloads a side, so they still name the
        // files of the last load.
        this.leftFile = this.merger.getLeftSide().getFile();
        this.rightFile = this.merger.getRightSide().getFile();
        this.mergeFile = this.merger.getMergeSide().getFile();
        showFile(this.leftFileField, this.leftFile);
        showFile(this.rightFileField, this.rightFile);
        showFile(this.mergeFileField, this.mergeFile);
    }
    
    void notifyListeners() {
        // Called from MergeResultApplier after a result is loaded; invokeLater runs the listeners
        // after the current event has finished.
        SwingUtilities.invokeLater(new ListenerNotifier(this));
    }
    
    static {
        logger = LogManager.getLog("nortania.three-way-merge");
    }
}
