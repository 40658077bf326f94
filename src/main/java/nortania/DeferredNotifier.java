/*
 * Coalesces ActionModel notification requests into one invokeLater run on the event thread.
 */
package nortania;

import javax.swing.SwingUtilities;

final class DeferredNotifier implements Runnable {
    DeferredNotifier(ActionModel model) {
        __model = model;
    }

    final synchronized void schedule() {
        if (__error != null) {
            return;
        }

        // The pending exception marks a run as queued and records where it was scheduled, so a
        // listener failure is rethrown with the scheduling stack trace and the failure as its
        // cause.
        __error = new SyncException();
        SwingUtilities.invokeLater(this);
    }

    public final void run() {
        try {
            __model.notifyListeners();
        } catch (Exception e) {
            __error.initCause(e);
            throw __error;
        } finally {
            synchronized (this) {
                // Cleared whether or not notification failed, so the next schedule queues a new
                // run.
                __error = null;
            }
        }

    }

    private final ActionModel __model;
    private SyncException __error;
}
