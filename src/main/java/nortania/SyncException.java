/*
 * Unchecked exception that Log2's checks and fail throw; its constructors take a message, a cause
 * or nothing.
 */
package nortania;

public final class SyncException extends RuntimeException {
    public SyncException() {
        super();
    }

    public SyncException(final String message) {
        super(message);
    }

    public SyncException(final Throwable cause) {
        super(cause);
    }
}
