/*
 * Calls onSessionChanged on every session listener in registration order. setFolders posts it to
 * the EDT when the folder pair is unchanged.
 */
package nortania;

import java.util.Iterator;

final class NotifyListenersTask implements Runnable {
    
    private DirectoryCompareSession session;

    NotifyListenersTask(DirectoryCompareSession session) {
        this.session = session;
    }
    
    public void run() {
        for (Iterator itr = session.listeners.iterator(); itr.hasNext();) {
            SessionListener listener = (SessionListener) itr.next();
            listener.onSessionChanged();
        }
    }
}
