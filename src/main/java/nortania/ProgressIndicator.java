/*
 * Progress bar whose value may be set from any thread. setProgress stores the value under the
 * object's lock and triggers a delayed task, and that task later calls applyProgress with the
 * value stored last, so several quick calls can end in one bar update.
 */
package nortania;

import javax.swing.JComponent;
import javax.swing.JProgressBar;

final class ProgressIndicator implements ProgressItem {

    private final JProgressBar bar = new JProgressBar();
    private final DelayedTask refreshTimer;
    double pendingProgress;

    public ProgressIndicator() {
        this.bar.setMinimum(0);
        this.bar.setMaximum(100);
        ComponentUtils.fixSize(this.bar);
        this.refreshTimer = new ProgressRefreshTask(this, 500, false);
    }

    public final JComponent getComponent() {
        return this.bar;
    }

    public final void setProgress(double value) {
        synchronized (this) {
            this.pendingProgress = value;
        }
        this.refreshTimer.trigger();
    }

    public final void applyProgress(double value) {
        SwingThreads.assertEdt();
        // NaN switches the bar to indeterminate mode instead of setting a value.
        if (Double.isNaN(value)) {
            this.bar.setIndeterminate(true);
        } else {
            this.bar.setIndeterminate(false);
            // The result of Gate.clampUnit is scaled by 100 and truncated toward zero, so a result
            // of 0.456 sets the bar to 45 on its 0 to 100 range.
            int progress = (int) (Gate.clampUnit(0.0, value, 1.0) * 100.0D);
            this.bar.setValue(progress);
        }
    }

}
