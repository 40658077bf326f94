/*
 * Forwards progress values and messages to a listener and cancellation queries and requests to a
 * cancel token, so one object can serve both roles. subRange builds a child whose listener covers
 * a slice of steps of this listener while sharing this object's cancel token. Cancelling through a
 * child is therefore seen by the parent and by every other child of it.
 */
package nortania;

public final class CompositeProgress
        implements CancelToken, ProgressListener2 {
    static {
        new CompositeProgress(NoOpProgressListener.getInstance(), NoOpFlag.instance);
    }

    private CompositeProgress(ProgressListener2 second_, CancelToken first_) {
        Log2.checkNotNull(second_);
        Log2.checkNotNull(first_);
        second = second_;
        first = first_;
    }

    public void setProgress(double progress) {
        second.setProgress(progress);
    }

    public void setMessage(String message) {
        second.setMessage(message);
    }

    public boolean isCancelled() {
        if (first != null && first.isCancelled()) {
            return true;
        }

        return false;
    }

    public void setCancelled(boolean cancelled) {
        CancelToken c = first;
        if (c != null) {
            c.setCancelled(cancelled);
        }
    }

    public void checkCancelled()
            throws CancelledException {
        CancelledException.checkCancelled(first);
    }

    /**
     * The child reports through SubRangeProgress.subRangeOfSteps over this listener for steps
     * start to end, but keeps the very same token, so cancelling the child cancels this object
     * too.
     */
    public CompositeProgress subRange(long start, long end) {
        return new CompositeProgress(SubRangeProgress.subRangeOfSteps(second, start, end),
                                     this.first);
    }

    public static CompositeProgress create(
            ProgressListener2 second_, CancelToken first_
    ) {
        CompositeProgress progress = new CompositeProgress(second_, first_);
        // On a DeferredFlag this only requests cancellation, which enables its Stop action.
        progress.setCancelled(true);
        return progress;
    }

    private final CancelToken first;
    private final ProgressListener2 second;
}
