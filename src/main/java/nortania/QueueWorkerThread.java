package nortania;

/**
 * A queue worker thread calls {@link RunnableQueue#take} to get the next runnable to process.
 * If take() returns a non-null value, it is executed within a try/catch monitor:
 * Throwables are caught and logged but not rethrown.
 */
final class QueueWorkerThread extends Thread
{
    /**
     * Creates a WorkerThread for processing of the runnables in the queue.
     * @param queue_ the queue that contains the runnables that need to be
     * processed.
     */
    public QueueWorkerThread(String name, RunnableQueue queue_, Transformer handler_) {
        // The counter suffix makes thread names unique. It is a static field and is not
        // synchronized.
        super(name + "-" + count++);
        Log2.checkNotNull(queue_);
        handler = handler_;
        queue = queue_;
        // The low priority keeps background work from competing with the UI.
        setPriority(MIN_PRIORITY + 1);
    }

    @Override
    public final void run() {
       for(;;) {
            log.debug("Waiting for runnable");
            Runnable ynable = queue.take();
            // take never returns null in the shown code, so the loop only ends on an exception
            // from take.
            if(ynable == null) {
                log.debug("Thread finished");
                break;
            }
            log.debug("Start processing runnable " + ClassNames.nameOf(ynable));
            try {
                ynable.run();

                log.debug("Runnable processed");
            } catch (Throwable t) {
                log.error("Error processing runnable", t);
                Log2.logException(t);

            } finally {
                // This always runs, so the queue can hand out the next runnable even after a
                // failure.
                queue.runnableDone();
            }
        }
    }

    private final Transformer handler;

    private final RunnableQueue queue;

    private static final Log log =
        LogManager.getLog("q.workerThread");
    private static int count = 1;
}
