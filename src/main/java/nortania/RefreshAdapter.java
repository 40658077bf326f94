/*
 * Forwards each refresh call to the CompareView given at construction.
 */
package nortania;

final class RefreshAdapter implements Refreshable2 {
	private CompareView controller;
	
	RefreshAdapter (ActionStateTracker actions, CompareView controller) {
		this.controller = controller;
	}
	
	public final void refresh () {
		this.controller.refresh();
	}
}
