/*
 * Asks which of the three sides to save. Each toggle is created from its constructor flag, enable
 * flag and path text, and callers read the selected flags after the dialog closes.
 */
package nortania;

/**
 * Dialog model holding three save checkboxes. The selected flags are copied from the toggles in
 * onSave.
 */
final class SaveConfirmation extends ModelBase {
	private final CheckBoxToggle leftToggle;
	private final CheckBoxToggle rightToggle;
	private final CheckBoxToggle mergeToggle;
	private boolean leftSelected;
	private boolean rightSelected;
	private boolean mergeSelected;

	public SaveConfirmation(boolean saveLeft, boolean leftEnable, String leftText, boolean saveRight, boolean rightEnable, String rightText, boolean saveMerge, boolean mergeEnable, String mergeText, boolean saveSelected) {
		// saveSelected goes to the base model; DirtyTracker passes true when asking before a
		// discard and false for a plain save.
		super(saveSelected);
		leftToggle = createToggle("Left", saveLeft, leftEnable, leftText);
		rightToggle = createToggle("Right", saveRight, rightEnable, rightText);
		mergeToggle = createToggle("Merge", saveMerge, mergeEnable, mergeText);
	}

	@Override
	protected final void onSave() {
		leftSelected = leftToggle.isSelected();
		rightSelected = rightToggle.isSelected();
		mergeSelected = mergeToggle.isSelected();
	}

	@Override
	protected final void resetResult() {
		super.resetResult();
		leftSelected = false;
		rightSelected = false;
		mergeSelected = false;
	}

	public final boolean isLeftSelected() {
		return leftSelected;
	}

	public final boolean isRightSelected() {
		return rightSelected;
	}

	public final boolean isMergeSelected() {
		return mergeSelected;
	}
}
