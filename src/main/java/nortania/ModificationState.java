/*
 * Holds a Left and a Right checkbox; onSave copies their selection into two results, and
 * resetResult clears those results to false.
 */
package nortania;

public final class ModificationState extends ModelBase {
	private final CheckBoxToggle leftOption;
	private final CheckBoxToggle rightOption;
	private boolean leftModified;
	private boolean rightModified;
	
	public ModificationState (boolean leftState, boolean leftEditable, String leftHint, boolean rightState, boolean rightEditable, String rightHint, boolean updatable) {
		super(updatable);
		this.leftOption = createToggle("Left", leftState, leftEditable, leftHint);
		this.rightOption = createToggle("Right", rightState, rightEditable, rightHint);
	}
	
	protected final void onSave () {
		this.leftModified = this.leftOption.isSelected();
		this.rightModified = this.rightOption.isSelected();
	}
	
	protected final void resetResult () {
		// The base reset runs first, and then both results are cleared.
		super.resetResult();
		this.leftModified = false;
		this.rightModified = false;
	}
	
	/**
	 * Returns the value captured by the last onSave, not the checkbox's current state.
	 */
	public final boolean getLeftModified () {
		return this.leftModified;
	}
	
	public final boolean getRightModified () {
		return this.rightModified;
	}
	
}
