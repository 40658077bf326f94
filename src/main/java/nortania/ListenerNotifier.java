/*
 * Calls onDone on each MergeListener in the controller's list. notifyListeners posts it with
 * invokeLater, so the calls run on the event thread.
 */
package nortania;

import java.util.List;

final class ListenerNotifier implements Runnable
{
    public void run() {
        for (final MergeListener listener : (List<MergeListener>) this.controller.listeners) {
            listener.onDone();
        }
    }
    
    private MergeController controller;
    
    ListenerNotifier(final MergeController controller) {
        this.controller = controller;
    }
}
