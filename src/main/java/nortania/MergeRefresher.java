package nortania;

import java.util.List;
import java.util.Map;

/**
 * Delayed task that re-runs MergeAligner on a stored comparison snapshot. setSnapshot records the
 * hunk lists, line maps and the three document versions they were computed against, then schedules
 * the task. execute aligns and calls onComplete only while all three versions still match.
 * Otherwise it returns without aligning or calling back.
 */
final class MergeRefresher extends DelayedTask {
  public MergeRefresher(MergeModel mergeData, ChangeTracker changeTracker, Runnable onDone) {
    super(200, true);
    // All three arguments are required; no null is checked again later.
    Log2.checkNotNull(mergeData);
    Log2.checkNotNull(changeTracker);
    Log2.checkNotNull(onDone);
    this.mergeData = mergeData;
    this.changeTracker = changeTracker;
    onComplete = onDone;
  }
  
  @Override
  protected final void execute() {
    // For example, a snapshot taken at left version 5 is skipped once an edit has moved that
    // document to version 6.
    boolean leftChanged = mergeData.getLeftDocument().getVersion() != leftVersion;
    boolean rightChanged = mergeData.getRightDocument().getVersion() != rightVersion;
    boolean mergeChanged = mergeData.getMergeDocument().getVersion() != mergeVersion;
    boolean areDocumentsUnchanged = !leftChanged && !rightChanged && !mergeChanged;
    // the snapshot only applies while no document has been edited since it was taken
    if (!areDocumentsUnchanged) return;
    
    // A fresh aligner is built on every run from the model's documents and views.
    MergeAligner aligner = 
      new MergeAligner(mergeData.getLeftDocument(), mergeData.getLeftView(), 
                       mergeData.getRightDocument(), mergeData.getRightView(), 
                       mergeData.getMergeDocument(), mergeData.getMergeView(), 
                       changeTracker);
    // align takes its arguments in a different order from setSnapshot: the line maps come between
    // leftHunks and rightHunks.
    aligner.align(hunks, leftHunks, leftLines, rightLines, rightHunks, conflicts);
    // Runs only after a successful alignment, never for a skipped snapshot.
    onComplete.run();
  }
  
  public final void setSnapshot(List hunks, List leftHunks, List rightHunks, List conflicts, Map leftLines, Map rightLines, long leftVersion, long rightVersion, long mergeVersion) {
    this.leftVersion = leftVersion;
    this.rightVersion = rightVersion;
    this.mergeVersion = mergeVersion;
    this.hunks = hunks;
    this.leftHunks = leftHunks;
    this.rightHunks = rightHunks;
    this.conflicts = conflicts;
    this.leftLines = leftLines;
    this.rightLines = rightLines;
    // With no left line map the task starts through triggerNow rather than trigger.
    if (leftLines == null) triggerNow(); else trigger();
  }
  
  private final MergeModel mergeData;
  
  private final ChangeTracker changeTracker;
  
  private final Runnable onComplete;
  
  /**
   * These versions stay 0 and the lists null until setSnapshot is first called.
   */
  private long leftVersion;
  
  private long rightVersion;
  
  private long mergeVersion;
  
  private List hunks;
  
  private List leftHunks;
  
  private List rightHunks;
  
  private List conflicts;
  
  private Map leftLines;
  
  private Map rightLines;
}
