/*
 * Listener attached to each registered item; while the owner's asyncDispatch is set it queues a
 * DispatchTask on the event dispatch thread, otherwise changes are ignored.
 */
package nortania;

import javax.swing.SwingUtilities;

final class SwingDispatcher implements ValueListener2 {
	
	final Controller owner;

	SwingDispatcher(Controller owner) {		
		this.owner = owner;
	}

	public final void onValue(PanelProvider item) {
		if (!this.owner.asyncDispatch) {
			return;
		}
				
		SwingUtilities.invokeLater(new DispatchTask(this, item));
	}	
	
}
