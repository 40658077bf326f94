package nortania;

/**
 * Receiver implementation that enqueues tasks to execute them
 * at a later time.
 *
 */
final class QueueingTaskSubmitter implements Receiver {

    /** context to bind each task to */
    private final ProgressContext context;

    /** queue that sequentially runs tasks */
    private TaskQueue owner;


    /**
     * Creates a new queueing task submitter.
     * @param owner the queue to enqueue tasks into
     * @param context assigned to each task to execute
     */
    public QueueingTaskSubmitter(TaskQueue owner, ProgressContext context){
        this.owner = owner;
        this.context = (ProgressContext) Log2.checkNotNull(context);
    }


    /**
     * Only enqueues the task; it runs later on the queue, bound to the shared context.
     */
    public void receive(ProgressBinder task){
        Log2.checkNotNull(task);
        owner.queue.enqueue(new TaskRunnable(task, context));
    }


}
