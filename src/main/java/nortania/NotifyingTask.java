package nortania;

/**
 * A task that sends notifications to a listener when it
 * starts and when it finishes.
 *
 */
final class NotifyingTask implements ProgressBinder {

    /** task to notify the listener of */
    private final ProgressBinder task;

    /** the listener to notify on start and finish of the task */
    final TaskListener listener;


    /**
     * Wraps the specified task in a new notification task. Notifications are
     * sent as soon as the task is started or finished.
     * @param listener the listener to notify when the task starts or finishes
     * @param task the task to wrap
     */
    private NotifyingTask(ProgressBinder task, TaskListener listener){
        Log2.checkNotNull(task);
        Log2.checkNotNull(listener);

        this.task = task;
        this.listener = listener;
    }


    /**
     * Wraps the specified task and notifies a listener when the task is finished
     * or started.
     * @param task the task to wrap
     * @param listener the listener to forward notifications to
     * @return the resulting task
     */
    public static NotifyingTask wrap(ProgressBinder task, TaskListener listener){
        return new NotifyingTask(task, listener);
    }


    /**
     * Start is posted to the event thread before the wrapped task runs. Finish is posted in the
     * finally block, so the listener gets onFinish even when the task throws or is cancelled.
     */
    public void bind(ProgressListener2 binder, CancelToken token) throws CancelledException {
        SwingThreads.runOnEdt(new StartNotifier(this));
        try {
            task.bind(binder, token);
        } finally {
            notifyFinished();
        }
    }


    private void notifyFinished(){
        SwingThreads.runOnEdt(new FinishNotifier(this));
    }


}
