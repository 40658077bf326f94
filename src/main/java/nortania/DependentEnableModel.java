/*
 * Derives an action's enabled state: enabled only while the parent model, if one is given, is
 * enabled and no criteria are set. ParentEnableListener keeps the parent part current.
 */
package nortania;

public final class DependentEnableModel extends ActionModel {
	private PathName criteria;
	boolean parentEnabled;
	
	public DependentEnableModel (ActionModel parent) {
		this.parentEnabled = true;
		if (parent != null) {
			parent.addListener(new ParentEnableListener(this, parent));
		}
		
		this.updateEnabled();
	}
	
	public final void setEnabled (boolean state) {
		throw new UnsupportedOperationException();
	}
	
	public final void setCriteria (PathName enabler) {
		this.criteria = enabler;
		this.updateEnabled();
	}
	
	final void updateEnabled () {
		super.setEnabled(this.parentEnabled && this.criteria == null);
	}
}
