/*
 * Starts a background comparison of the three merge documents and hands its results to the
 * MergeRefresher on the Swing event thread. onUpdate cancels any running task and, when all three
 * documents are editable, builds a ComparisonTask2 from the current options and submits it to the
 * executor; otherwise it posts an empty snapshot. The task calls back through onResult and then
 * onResultWithMaps, and only the current task's callbacks are forwarded. Every method that touches
 * currentTask is synchronized, so replacing the task and checking a result's origin cannot
 * interleave.
 */
package nortania;

import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public final class ComparisonController implements ComparisonListener, UpdateCallback {
    final MergeModel sources;
    private final ComparisonOptions options;
    private final TaskExecutor taskRunner;
    final MergeRefresher presenter;
    private final MergeSource settings;
    private ComparisonTask2 currentTask;

    public ComparisonController(MergeModel inputs, MergeSource config, ChangeTracker comparisonOptions, Runnable stopSync,
            TaskExecutor runner) {
        if (runner == null) {
            throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
        } else {
            this.sources = inputs;
            this.options = comparisonOptions;
            this.taskRunner = runner;
            this.presenter = new MergeRefresher(inputs, comparisonOptions, stopSync);
            this.settings = config;
        }
    }

    public final synchronized void onUpdate() {
        final ComparisonController controller = this;

        // Cancels before starting anew, so an older task's later callbacks fail the currentTask
        // check and are dropped.
        this.cancelCurrent();
        if (controller.sources.isLeftEditable() && controller.sources.isRightEditable()
                && controller.sources.isMergeEditable()) {
            boolean isInline = controller.options.isLineMode();
            // The strategy and whitespace flags are read once here; later option changes only take
            // effect on the next onUpdate.
            DiffStrategy2 strategy = controller.options.getComparisonMode().getStrategy(isInline);
            WhitespaceFilter whitespaceFilter = new WhitespaceFilter(controller.options.getIgnoreWhitespace(),
                    controller.options.getIgnoreWhitespace(), controller.options.getIgnoreCase());

            ComparisonTask2 task = controller.currentTask = new ComparisonTask2(controller.sources, controller.settings,
                    (ComparisonListener) controller, strategy, whitespaceFilter);

            controller.taskRunner.execute(task);
        } else {
            // Posting an empty snapshot with the current versions clears the display instead of
            // keeping stale changes.
            SwingUtilities.invokeLater(new EmptyResultNotifier(controller));
        }
    }

    public final synchronized void onResult(List leftChanges, List rightChanges, List leftBaseChanges, List rightBaseChanges,
            ComparisonTask2 task) {
        // Results from a replaced task are ignored; the check is by identity, not by content.
        if (this.currentTask != task) {
            return;
        }
        SwingUtilities.invokeLater(
                new ListResultNotifier(this, leftChanges, rightChanges, leftBaseChanges, rightBaseChanges, task));
    }

    public final synchronized void onResultWithMaps(List leftChanges, List rightChanges, List leftBaseChanges, List rightBaseChanges,
            Map leftBaseChangeMap, Map rightBaseChangeMap, ComparisonTask2 task) {
        if (this.currentTask != task) {
            return;
        }
        SwingUtilities.invokeLater(new MapResultNotifier(this, leftChanges, rightChanges, leftBaseChanges, rightBaseChanges,
                leftBaseChangeMap, rightBaseChangeMap, task));
    }

    /**
     * Unlike cancelCurrent, this keeps the reference, so the same task's results still pass the
     * currentTask check.
     */
    public final synchronized void cancel() {
        if (this.currentTask == null) {
            return;
        }
        this.currentTask.cancel();
    }

    private synchronized void cancelCurrent() {
        if (this.currentTask != null) {
            this.currentTask.cancel();
            this.currentTask = null;
        }
    }
}
