package nortania;

import javax.swing.JButton;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * Makes a button the default button of the window that holds the wizard.
 */
final class SetDefaultButtonTask implements Runnable {

    private SyncPanel2 panel;
    private JButton button;

    SetDefaultButtonTask(SyncPanel2 panel, JButton button) {
        this.panel = panel;
        this.button = button;
    }

    /**
     * Does nothing while the wizard is not in a window.
     */
    public final void run() {
        // The root pane is found from the component createContent returns; it is null while that
        // component is not in a window.
        JRootPane rootPane = SwingUtilities.getRootPane(panel.createContent());
        if (rootPane != null) {
            rootPane.setDefaultButton(button);
        }
    }
}
