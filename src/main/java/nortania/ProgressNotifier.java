/*
 * Passes progress events on to the registered ProgressListeners and tracks how deeply batches are
 * nested. Each begin must be matched by an end, and only the end that brings the depth back to
 * zero fires onFinished. Items reported while any batch is open are passed on as nested. All
 * methods are synchronized, so listeners run while the notifier's lock is held.
 */
package nortania;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ProgressNotifier {
    private final List listeners = new ArrayList();
    private int depth;

    public synchronized void addListener(@NotNull ProgressListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        listeners.add(listener);
    }

    public synchronized void begin() {
        depth++;
    }

    public synchronized void end() {
        depth--;
        // The check runs after the decrement, so an end without a matching begin is caught here
        // with depth -1.
        Log2.check(depth >= 0);

        if (depth == 0) {
            for (Iterator it = listeners.iterator(); it.hasNext(); ) {
                ProgressListener listener = (ProgressListener) it.next();
                listener.onFinished();
            }
        }
    }

    public synchronized void notifyItem(@NotNull FileNode node, boolean success) {
        if (node == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        for (Iterator it = listeners.iterator(); it.hasNext(); ) {
            ProgressListener listener = (ProgressListener) it.next();
            // For example, after one begin an item is reported with nested=true; with no open
            // batch it is reported with false.
            listener.onItemDone(node, success, depth > 0);
        }
    }
}
