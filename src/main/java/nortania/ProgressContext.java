package nortania;

/**
 * Holds the cancellation state of a task and a view that displays
 * progress in the running task.
 *
 */
public final class ProgressContext implements CancelToken {

    /**
     * flag for cancelling a task; also provides the task's data model.
     */
    private final DeferredFlag state = new DeferredFlag();

    /** displays the current status or progress percentage of a task */
    private final ProgressListener2 view;


    /**
     * Creates a new context for the specified view.
     * @param listener the view to display progress in
     */
    public ProgressContext(ProgressListener2 listener){
        // The view is checked once here, so getView never returns null.
        this.view = (ProgressListener2) Log2.checkNotNull(listener);
    }


    /** @return <tt>true</tt> if the current task has been cancelled */
    public boolean isCancelled() { return state.isCancelled(); }


    /**
     * Sets the cancellation flag for the current task.
     * @param cancelled the new cancellation flag
     */
    public void setCancelled(boolean cancelled) {
        state.setCancelled(cancelled);
    }


    /** @return the view that displays the status update of the current task */
    public ProgressListener2 getView() { return view; }


    /** @return the task currently bound to this context */
    public BaseAction getDataModel(){
        return state.getUpdateTask();
    }


    /** Resets the cancellation flag and current update task. */
    public void reset(){
        // The update task is cleared first and the flag after it; the view is reset last.
        state.clear();
        setCancelled(false);
        // reset view controls
        view.setMessage(null);
        view.setProgress(0.0);
    }


}
