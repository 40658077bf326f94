package nortania;

/**
 * Adapter that runs a task queued in the task queue.
 *
 */
final class TaskRunnable implements Runnable {

    /** task to execute */
    private final ProgressBinder task;

    /**
     * context that provides the view and the cancellation state
     * for the task.
     */
    private final ProgressContext context;


    /**
     * Creates a new runnable for the specified task and binding.
     * @param task the task to be executed by the runnable
     * @param context provides the view and the cancellation state
     */
    TaskRunnable(ProgressBinder task, ProgressContext context){
        this.task = (ProgressBinder) Log2.checkNotNull(task);
        this.context = (ProgressContext) Log2.checkNotNull(context);
    }


    /**
     * A cancelled task returns quietly. Any other exception still propagates, but the finally
     * block resets the context in every case.
     */
    public void run(){
        try {
            task.bind(context.getView(), context);
        } catch (CancelledException e) {
            // task was cancelled
            return;
        } finally {
            // clean up state
            context.reset();
        }
    }


}
