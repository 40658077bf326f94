/*
 * Runnable wrapper that calls the action's updateEnabled when run.
 */
package nortania;

final class ActionRunnable implements Runnable {
    ActionRunnable(BaseAction action) {
        action_ = action;
    }

    public final void run() {
        action_.updateEnabled();
    }

    private BaseAction action_;
}
