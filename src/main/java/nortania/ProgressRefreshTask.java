/*
 * Delayed task that, when it fires, applies the indicator's most recently stored progress value to
 * its bar.
 */
package nortania;

final class ProgressRefreshTask extends DelayedTask {

    private ProgressIndicator owner;

    ProgressRefreshTask(ProgressIndicator owner, int delay, boolean repeats) {
        super(500, false);
        this.owner = owner;
    }

    @Override
    public final void execute() {
        owner.applyProgress(owner.pendingProgress);
    }

}
