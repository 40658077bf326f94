/*
 * On each fire, copies the parent model's enabled state into the target and recomputes the target,
 * and does nothing when the state has not changed.
 */
package nortania;

final class ParentEnableListener implements Trigger {
	private ActionModel parent;
	private DependentEnableModel target;
	
	ParentEnableListener (DependentEnableModel target, ActionModel parent) {
		this.target = target;
		this.parent = parent;
	}
	
	public final void fire () {
		boolean enabled = this.parent.isEnabled();
		if (this.target.parentEnabled != enabled) {
			this.target.parentEnabled = enabled;
			this.target.updateEnabled();
		}
		
	}
}
