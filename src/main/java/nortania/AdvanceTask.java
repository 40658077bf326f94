package nortania;

/**
 * Moves a wizard to the step after its current one.
 */
final class AdvanceTask implements Runnable {

    private SyncPanel2 panel;

    AdvanceTask(SyncPanel2 panel) {
        this.panel = panel;
    }

    public final void run() {
        // The next step is read when the task runs, not when it is created.
        panel.goTo(panel.getNextStep());
    }
}
