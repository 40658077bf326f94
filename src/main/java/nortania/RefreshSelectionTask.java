/*
 * Re-sets the session table's root to its currently selected value; CompareJob posts it to the
 * EDT.
 */
package nortania;

final class RefreshSelectionTask implements Runnable {
    
    private CompareJob job;
    
    RefreshSelectionTask(CompareJob job) {
        this.job = job;
    }

    public void run() {
        job.session.getTableModel().setRootObject((Object) job.session.getTableModel().getSelectedValue());
    }
}
