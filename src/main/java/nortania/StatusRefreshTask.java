/*
 * Delayed task that, when it fires, makes the status re-read its stored text and show it on its
 * label.
 */
package nortania;

final class StatusRefreshTask extends DelayedTask {

    private TimedTextStatus owner;

    StatusRefreshTask(TimedTextStatus owner, int delay, boolean repeats) {
        super(100, false);
        this.owner = owner;
    }

    @Override
    public final void execute() {
        owner.refreshLabel();
    }

}
