/*
 * Shared listener that ignores every progress value and message, for callers that need a
 * ProgressListener2 but report nothing.
 */
package nortania;

public final class NoOpProgressListener implements ProgressListener2
{
    private static final ProgressListener2 instance = new NoOpProgressListener();
    public static ProgressListener2 getInstance() { return instance; }
    private NoOpProgressListener() { }

    public final void setProgress(double v)
    {
    }

    public final void setMessage(String message)
    {
    }
}
