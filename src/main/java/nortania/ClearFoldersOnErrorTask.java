/*
 * After a cancelled comparison, forgets both session folders, but only when the session's table
 * has no selected result.
 */
package nortania;

final class ClearFoldersOnErrorTask implements Runnable {
    
    private ComparisonWorker worker;
    
    ClearFoldersOnErrorTask(ComparisonWorker worker) {
        this.worker = worker;
    }
    
    public void run() {
        if (worker.session.getCurrentResult() == null) {
            worker.session.leftFolder = null;
            worker.session.rightFolder = null;
        }
    }
}
