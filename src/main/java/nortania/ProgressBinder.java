package nortania;

/** Starts a process and reports on its progress. */
public interface ProgressBinder
{
    /** Start the cancellable task and handle its progress and completion. */
    public void bind(ProgressListener2 progressTarget, CancelToken cancelSource) throws CancelledException;
}
