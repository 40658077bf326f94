package nortania;

/**
 * Thrown to stop processing within write operations. Each catching site
 * asks {@link #hasRetriesLeft()} whether the exception is to be rethrown.
 */
final class RetryableException extends SettingsException {

    /**
     * Number of catches before the exception is no longer rethrown
     */
    private int retriesLeft = 2;

    /**
     * Constructs exception with empty message
     */
    public RetryableException() {
        super("");
    }

    /**
     * Decrements the retry counter and returns whether retries are left.
     * 
     * @return whether encountered exception should be rethrown
     */
    public final boolean hasRetriesLeft() {
        // The counter is decremented on every call: the first call returns true and every later
        // one returns false.
        return (--retriesLeft > 0);
    }

}
