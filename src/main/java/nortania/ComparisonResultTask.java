/*
 * Applies a finished comparison to the session on the EDT. Both SortSets first get the profile's
 * display-file-time flag. A null result then clears the table root. A non-null result becomes the
 * root, listeners are told, and startComparison is called on the ComparisonThread with the result
 * and the profile's isInspectEol setting.
 */
package nortania;

import java.util.Iterator;

final class ComparisonResultTask implements Runnable {
    
    private ComparisonWorker worker;
    private ProfileSettings comparisonState;
    private FolderNode result;
    
    ComparisonResultTask(ComparisonWorker worker, ProfileSettings comparisonState,
        FolderNode result) {
        this.worker = worker;
        this.comparisonState = comparisonState;
        this.result = result;
    }
    
    public void run() {
        boolean isDisplayFileTimeState = this.comparisonState.isDisplayFileTimeState();
        worker.session.filterSet.setDisplayFileTimeState(isDisplayFileTimeState);
        worker.session.sortSet.setDisplayFileTimeState(isDisplayFileTimeState);
        if (this.result == null) {
            this.worker.session.tableModel.setRootObject((Object) null);
        } else {
            this.worker.session.tableModel.updateRoot(this.result, true, true);
            // Listeners run before startComparison is called.
            for (Iterator itr = this.worker.session.listeners.iterator(); itr.hasNext(); ) {
                SessionListener listener = (SessionListener) itr.next();
                listener.onSessionChanged();
            }

            CompareSettings settings = this.comparisonState.getDirectoryComparisonSettings();
            this.worker.session.comparisonSettings.startComparison(this.result,
                settings.isInspectEol());
        }
    }
}
