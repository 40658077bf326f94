package nortania;

/**
 * A status bar item showing progress.
 */
public interface ProgressItem extends Displayable {

    /**
     * Shows the progress.
     *
     * @param value progress value between 0.0 and 1.0, or
     *              {@link Double#NaN} for indeterminate progress
     */
    public void setProgress(double value);
}
