package nortania;

import java.util.LinkedList;
import java.util.List;

/**
 * A queue of runnables that are processed on a worker thread.
 */
public final class RunnableQueue {
    /**
     * Constructs a new RunnableQueue and launches a worker thread that
     * fetches runnables from the queue and executes them.
     */
    public RunnableQueue() {
        this(null);
    }

    private RunnableQueue(Transformer throwableHandler_) {
        // The handler argument is dropped here, and null is passed on.
        this(null, "WorkerThread");
    }

    private RunnableQueue(
            Transformer throwableHandler_,
            String threadName
    ) {
        handler = throwableHandler_;
        worker = new QueueWorkerThread(
                threadName, this, throwableHandler_
        );

        worker.start();
    }

    /**
     * Called by the worker thread: Waits until the queue is not empty,
     * fetches the next runnable and returns it.
     */
    final Runnable take() {
        Runnable runnable;
        // A first attempt without waiting. The second synchronized block waits until enqueue
        // notifies.
        synchronized(this) {
            runnable = nextRunnable();
        }
        if(runnable == null) {
            synchronized(this) {
                // a runnable may have been added since the first check
                runnable = nextRunnable();
                while(runnable == null) {
                    try {
                        wait();
                    }
                    catch(InterruptedException ex) {
                        // Interruption ends the wait with an exception rather than returning null.
                        throw new SyncException(ex);
                    }
                    runnable = nextRunnable();
                }
            }
        }
        return runnable;
    }

    /**
     * Enqueues the runnable and posts it for later execution on the worker
     * thread.
     *
     * @pre runnable_!= null
     */
    public final void enqueue(Runnable runnable) {
        final boolean ignoreIfAlreadyEnqueued = false;
        final boolean replaceOlder_ = false;
        addRunnable(runnable, ignoreIfAlreadyEnqueued, replaceOlder_);
    }

    private void addRunnable(
            Runnable newRunnable,
            boolean ignoreIfAlreadyEnqueued,
            boolean replaceOlder_
    ) {
        Log2.checkNotNull(newRunnable);
        synchronized(this) {
            log.debug("Adding runnable " + generation + " " + newRunnable + ".");
            log.debug(" Pending runnables:");
            for (Runnable runnable : pending) {
                log.debug("  " + runnable);
            }

            // Duplicates are only skipped when requested. enqueue always allows them.
            if (ignoreIfAlreadyEnqueued && pending.contains(newRunnable)) {
                log.debug(" Ignoring runnable " + newRunnable);
                return;
            }
            pending.add(newRunnable);
            notifyAll();
        }
    }

    final void runnableDone() {
        synchronized(this) {
            current = null;
            // The generation counts finished runnables and is used only in log output.
            generation++;
        }
    }

    /**
     * If pending are present, return the first and mark it as running.
     * Must only be called when no runnable is executed.
     */
    private Runnable nextRunnable() {
        // Only one runnable may be active at a time. runnableDone must clear it before the next
        // take.
        if(current != null) {
            throw new SyncException("method must only be called when no runnable is executed");
        }

        if(pending.isEmpty()) {
            log.debug("no pending runnables");
            return null;
        }
        current = (Runnable)pending.remove(0);
        log.debug("fetched next runnable " + current );
        return current;
    }

    /**
     * Runnables that were added but not yet processed.
     * The first one in the list is the runnable that was added first.
     */
    private final List<Runnable> pending = new LinkedList<Runnable>();

    private final QueueWorkerThread worker;
    private final Transformer handler;
    private Runnable current;
    private static final Log log =
        LogManager.getLog("q.runnableQueue");
    private int generation;
}
