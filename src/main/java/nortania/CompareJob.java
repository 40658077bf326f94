/*
 * Listens for per-item progress and refreshes the session table by handing a RefreshSelectionTask
 * to SwingThreads.runOnEdt. It calls trigger() for each finished item that has no file time, and
 * triggerNow() when the whole run finishes. The session registers it on its ProgressNotifier.
 */
package nortania;

public final class CompareJob extends DelayedTask implements ProgressListener {
    
    final DirectoryCompareSession session;

    public CompareJob(DirectoryCompareSession session) {
        super(300, false);
        this.session = Log2.checkNotNull(session);
    }

    @Override
    protected void execute() {
        SwingThreads.runOnEdt(new RefreshSelectionTask(this));
    }

    public void onItemDone(FileNode item, boolean containsChanges, boolean fileTimeAvailable) {
        if (item == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (fileTimeAvailable) {
            return;
        }
        trigger();
    }

    public void onFinished() {
        triggerNow();
    }
}
