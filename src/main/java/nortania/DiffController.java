/*
 * Coordinates line comparisons between a session's two sides. onUpdate cancels any running task,
 * builds a new LineDiffTask with its own CancellationToken and gives it to the executor. The task
 * reports back through onResults, which passes only the current task's results to the event thread
 * for the synchronizer. currentTask and cancelToken are set and cleared together under the object
 * lock. startComparison is a separate path that computes on the caller's thread.
 */
package nortania;

import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public final class DiffController implements DiffListener, UpdateCallback {
    private final DiffSession model;
    private final ComparisonOptions options;
    private final TaskExecutor taskRunner;
    /**
     * Package-visible so DeliverResultTask and ErrorNotifyTask can push input into it.
     */
    final ComparisonJob synchronizer;
    private LineDiffTask currentTask;
    private CancellationToken cancelToken;

    /**
     * Computes on the calling thread, then hands a ResultTask to SwingThreads.runOnEdt; if either
     * side is disabled, only an EmptyResultTask is handed over and nothing is computed.
     */
    public static void startComparison(DiffSession model, ComparisonOptions options, Task task) throws DiffException {
        if (!model.isLeftEnabled() || !model.isRightEnabled()) {
            SwingThreads.runOnEdt(new EmptyResultTask(model));
            return;
        }

        DiffResults result = new DiffResults();
        LineDiffTask diffTask = createTask(model, options, result, task);
        diffTask.compute();
        SwingThreads.runOnEdt(new ResultTask(model, result));
    }

    public DiffController(CompareView view, DiffSession model, ComparisonOptions options, TaskExecutor taskRunner) {
        if (view == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else if (model == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        } else if (options == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        } else if (taskRunner == null) {
            throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
        } else {
            this.model = model;
            this.options = options;
            this.taskRunner = taskRunner;
            this.synchronizer = new ComparisonJob(model, view.getModel());
        }
    }

    public final synchronized void onUpdate() {
        // The previous token is cancelled so that task's run2 checks abort it, and clearing
        // currentTask makes onResults ignore anything it still reports.
        if (this.cancelToken != null) {
            this.cancelToken.cancel();
            this.currentTask = null;
            this.cancelToken = null;
        }

        if (this.model.isLeftEnabled() && this.model.isRightEnabled()) {
            this.cancelToken = new CancellationToken();
            this.currentTask = createTask(this.model, this.options, this, this.cancelToken);
            this.taskRunner.execute(this.currentTask);
        } else {
            // With a side disabled, no task runs and the synchronizer gets an empty list on the
            // event thread.
            SwingUtilities.invokeLater(new ErrorNotifyTask(this));
        }
    }

    public final synchronized void onResults(List list, LineDiffTask task) {
        this.onResults(list, null, task);
    }

    public final synchronized void onResults(List list, Map map, LineDiffTask task) {
        // Identity check against the latest task: results from a superseded or cancelled task are
        // discarded.
        if (this.currentTask != task) {
            return;
        }

        SwingUtilities.invokeLater(new DeliverResultTask(this, task, list, map));
    }

    public final synchronized void cancel() {
        if (this.cancelToken == null) {
            return;
        }

        this.cancelToken.cancel();
        this.currentTask = null;
        this.cancelToken = null;
    }

    private static LineDiffTask createTask(DiffSession model, ComparisonOptions options, DiffListener listener, Task task) {
        DiffStrategy2 comparator = options.getComparisonMode().getStrategy(options.isLineMode());
        // The ignore-whitespace flag fills both of the filter's first two arguments, and
        // ignore-case goes third.
        WhitespaceFilter whitespace = new WhitespaceFilter(options.getIgnoreWhitespace(), options.getIgnoreWhitespace(), options.getIgnoreCase());
        return new LineDiffTask(listener, model, whitespace, comparator, task);
    }
}
