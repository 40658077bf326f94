/*
 * Forwards the window events of one ManagedDialog. Open and close requests go to its hooks, a
 * final close removes it from the modal stack, and activation changes go to
 * WindowActivationManager. Exceptions from the first three are logged instead of reaching the
 * event thread.
 */
package nortania;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogWindowListener extends WindowAdapter {
    private ManagedDialog dialog;
    DialogWindowListener(ManagedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void windowOpened(WindowEvent e) {
        try {
            this.dialog.onWindowOpened();
        }
        catch (Exception ex) {
            Log2.logException(ex);
        }
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        try {
            this.dialog.onWindowClosing();
        }
        catch (Exception ex) {
            Log2.logException(ex);
        }
    }

    @Override
    public final void windowClosed(WindowEvent e) {
        try {
            ManagedDialog.unregisterModal(this.dialog);
        }
        catch (Exception ex) {
            Log2.logException(ex);
        }
        // This call is outside the try, so the activation manager hears of the close even when
        // unregistering fails.
        WindowActivationManager.getInstance().windowDeactivated(this.dialog);
    }

    @Override
    public final void windowActivated(WindowEvent e) {
        WindowActivationManager.getInstance().windowActivated(this.dialog);
    }

    @Override
    public final void windowDeactivated(WindowEvent e) {
        WindowActivationManager.getInstance().windowDeactivated(this.dialog);
    }
}
