/*
 * Runnable that hands one diff task's results and metadata to the controller's synchronizer once
 * onResults has posted it through SwingUtilities.invokeLater.
 */
package nortania;

import java.util.List;
import java.util.Map;

final class DeliverResultTask implements Runnable {
    private LineDiffTask task;
    private List results;
    private Map metadata;
    private DiffController controller;

    DeliverResultTask(DiffController controller, LineDiffTask task, List results, Map metadata) {
        this.controller = controller;
        this.task = task;
        this.results = results;
        this.metadata = metadata;
    }

    public final void run() {
        // This second check runs on the event thread; if the task no longer reports itself
        // current, its results are dropped.
        if (!this.task.isCurrent()) {
            return;
        }

        controller.synchronizer.setInput(results, metadata);
    }
}
