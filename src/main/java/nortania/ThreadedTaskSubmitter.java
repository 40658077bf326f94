package nortania;

/**
 * {@link Receiver} decorator that notifies the specified
 * listener when a task is started or finished.
 *
 */
public final class ThreadedTaskSubmitter implements Receiver {

    /** delegate to forward the task object to */
    private final Receiver delegate;

    /** listener to notify once the task is started or finished */
    private final TaskListener listener;


    /**
     * Creates a new decorator for the specified receiver. Whenever a task
     * is submitted, notifications are sent to the specified listener.
     * @param delegate does the actual work of the submitter
     * @param listener gets small updates of the task progress
     * @return the resulting receiver
     */
    public static Receiver wrapWithListener(Receiver delegate, TaskListener listener){ return new ThreadedTaskSubmitter(delegate, listener); }


    /** @see #wrapWithListener(Receiver, TaskListener) */
    private ThreadedTaskSubmitter(Receiver delegate, TaskListener listener){
        // Both references are checked here, so receive can wrap tasks without testing them again.
        Log2.checkNotNull(delegate);
        Log2.checkNotNull(listener);

        this.delegate = delegate;
        this.listener = listener;
    }


    /**
     * Each task is wrapped before it is forwarded, so the delegate only ever gets a NotifyingTask
     * that reports start and finish.
     */
    public void receive(ProgressBinder task){
        Log2.checkNotNull(task);
        delegate.receive(NotifyingTask.wrap(task, listener));
    }


}
