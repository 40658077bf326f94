/*
 * Passes a finished DiffResults' lines and matches to ComparisonJob.computeAlignment for the
 * session, after startComparison has computed them.
 */
package nortania;

final class ResultTask implements Runnable {
    private DiffSession model;
    private DiffResults result;

    ResultTask(DiffSession model, DiffResults result) {
        this.model = model;
        this.result = result;
    }

    public final void run() {
        ComparisonJob.computeAlignment(this.model, this.result.getLines(), this.result.getMatches());
    }
}
