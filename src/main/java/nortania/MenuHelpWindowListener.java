/*
 * Links a MenuHelpListener's subscription to the shared menu selection manager to the frame's
 * life: it is added on open and removed on close.
 */
package nortania;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.MenuSelectionManager;

final class MenuHelpWindowListener extends WindowAdapter {
	private MenuHelpListener owner;

	MenuHelpWindowListener(final MenuHelpListener owner) {
		this.owner = owner;
	}

	@Override
	public final void windowOpened(final WindowEvent windowEvent) {
		MenuSelectionManager.defaultManager().addChangeListener(this.owner);
	}

	@Override
	public final void windowClosed(final WindowEvent windowEvent) {
		// Removing the listener stops the shared manager from notifying the listener after the
		// frame has closed.
		MenuSelectionManager.defaultManager().removeChangeListener(this.owner);
	}
}
