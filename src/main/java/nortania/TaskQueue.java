package nortania;

/**
 * Queue to accept tasks to execute in order.
 *
 */
public final class TaskQueue {

    /** tasks waiting to be executed */
    final RunnableQueue queue = new RunnableQueue();

    /** submits tasks into <tt>queue</tt> */
    private final Receiver submitter;


    /**
     * Creates a new queue for the specified context. Each task submitted
     * to this queue will be bound to the specified context.
     * @param bindingContext the binding to attach to each task
     */
    public TaskQueue(ProgressContext bindingContext){
        // Every task submitted through this queue shares this one context, so its cancellation
        // state and view apply to whichever task is running.
        Log2.checkNotNull(bindingContext);
        this.submitter = new QueueingTaskSubmitter(this, bindingContext);
    }


    /** @return a handle to use to submit future tasks */
    public Receiver getSubmitter(){
        return submitter;
    }


}
