package nortania;

/**
 * CancelToken whose cancellation requests take effect when its update task
 * is performed.
 */
public final class DeferredFlag implements CancelToken
{
    // Whether cancellation requests are honoured at all.
    private final boolean active;
    
    private boolean requested;
    private boolean applied;

    final BaseAction updateTask;

    public DeferredFlag()
    {
        this(true);
    }

    private DeferredFlag(boolean active)
    {
        super();
        // The argument is ignored, so the flag is always active.
        this.active = true;
        updateTask = new DeferredFlagTask(this);
        // Refreshes the update task's enabled state on the Swing event thread.
        SwingThreads.runOnEdt(new DeferredFlagNotifier(this));
    }

    /** implements CancelToken. */
    public final synchronized boolean isCancelled()
    {
        return applied;
    }

    /** implements CancelToken. */
    public final void setCancelled(boolean flag)
    {
        if (!active)
        {
            // Nothing useful to do if we're inactive.
            return;
        }
        
        synchronized(this)
        {
            if ((requested == flag))
            {
                return;
            }

            requested = flag;
        }

        // Called outside the lock, so the task may see a state that has already changed again.
        updateTask.performLater();
    }

    public final BaseAction getUpdateTask()
    {
        return updateTask;
    }

    /** Apply a pending cancellation request. */
    public final synchronized void apply()
    {
        if (!requested) return;
        applied = true;
        // A request takes effect only here; isCancelled stays false until then.
        requested = false;
    }

    /** Clear the cancellation that we'll give out. */
    public final void clear()
    {
        synchronized(this)
        {
            requested = false;
            applied = false;
        }
        // Refreshes the task even though no request is pending.
        updateTask.performLater();
    }

    /**
     * The task is enabled only while a request waits to be applied.
     */
    final synchronized boolean canApply()
    {
        return (active && requested && !applied);
    }
}
