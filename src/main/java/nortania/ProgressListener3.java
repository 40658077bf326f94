package nortania;

/**
 * Callback for progress reporting.
 */
public interface ProgressListener3 {

    /**
     * Report progress.
     */
    void onProgress(int amount);
}
