/*
 * Forwards each fire call to the Swing event thread, where a NotifyTask asks the owning panel's
 * scheduler to refresh.
 */
package nortania;

import javax.swing.SwingUtilities;

final class ChangeDispatcher implements Trigger {
	final SyncPanel panel;

	ChangeDispatcher(SyncPanel owner) {
		panel = owner;
	}

	public final void fire() {
		SwingUtilities.invokeLater(new NotifyTask(this));
	}
}
