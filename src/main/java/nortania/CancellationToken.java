/*
 * Cancellation flag: once cancel() sets it, every later run2() call throws AbortException.
 */
package nortania;

final class CancellationToken implements Task {
    private boolean cancelled;

    public final void run2() throws AbortException {
        if (this.cancelled) {
            throw new AbortException();
        }
    }

    public final void cancel() {
        this.cancelled = true;
    }
}
