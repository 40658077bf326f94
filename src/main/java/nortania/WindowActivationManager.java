/*
 * Holds the one shared tracker of the active window. Activation and deactivation calls record the
 * new current window and start a one-shot 500 ms Swing timer. When it fires,
 * ActivationTimerListener sends the listeners one change from the last reported window to the
 * window current at that moment. Changes made while the timer is pending are therefore merged into
 * that event.
 */
package nortania;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;

/**
 * Tracks the active window and, after a short delay, notifies the listeners
 * with an <code>activatedWindow</code> property change.
 */
public final class WindowActivationManager {

    public static WindowActivationManager getInstance() {
        return WindowActivationManager.INSTANCE;
    }

    private WindowActivationManager() {
        // Without this the timer would keep firing every 500 ms, sending repeated events.
        this.timer.setRepeats(false);
    }

    final synchronized void windowActivated(final Window window) {
        if (WindowActivationManager.LOG.isDebugEnabled()) WindowActivationManager.LOG
                .debug("Window " + ClassNames.describe(window) + " activated");

        this.scheduleUpdate(window);
    }

    final synchronized void windowDeactivated(final Window window) {
        if (WindowActivationManager.LOG.isDebugEnabled()) WindowActivationManager.LOG
                .debug("Window " + ClassNames.describe(window) + " deactivated");

        // Deactivating a window that is no longer current is ignored, so a late deactivation
        // cannot override a newer activation.
        if (window == this.currentWindow) this.scheduleUpdate(null);
    }

    private void scheduleUpdate(final Window newActiveWindow) {
        this.currentWindow = newActiveWindow;

        // listeners are notified when the timer fires
        this.timer.start();
    }

    private static final Log LOG = LogManager.getLog("q.activationManager");

    private static final WindowActivationManager INSTANCE = new WindowActivationManager();

    /**
     * Holds PropertyChangeListener instances; ActivationTimerListener reads it each time the timer
     * fires.
     */
    final List listeners = new ArrayList();

    private final Timer timer = new Timer(500, new ActivationTimerListener(this));

    /**
     * The last window reported to listeners, updated by ActivationTimerListener.
     */
    Window previousWindow;

    /**
     * The latest activated window, or null after the current window was deactivated.
     */
    Window currentWindow;

}
