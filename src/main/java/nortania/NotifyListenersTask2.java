package nortania;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Notifies all registered listeners.
 *
 */
final class NotifyListenersTask2 implements Runnable {

    //
    // instance members
    //

    private EditorTextArea editor;

    //
    // Runnable implementation
    //

    NotifyListenersTask2(final EditorTextArea editor) {
        this.editor = editor;
    }

    public void run() {
        // iterate over a copy so that the listener list may change during notification
        final Collection listeners = new ArrayList(editor.listeners);

        for (final Iterator i = listeners.iterator(); i.hasNext();) {
            Refreshable3 listener;
            (listener = (Refreshable3) i.next()).refresh3();
        }
    }
}
