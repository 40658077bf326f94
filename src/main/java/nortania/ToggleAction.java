/*
 * A selectable action bound to an ObservableFlag: performing it inverts the flag and refreshes the
 * target. The flag's change notification keeps the selection in step, including changes made
 * elsewhere.
 */
package nortania;

public final class ToggleAction extends BaseAction implements FlagListener {
	private final Refreshable2 target;
	private final ObservableFlag flag;
	
	public ToggleAction (Refreshable2 target, ObservableFlag flag) {
		super();
		if (target == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		} else if (flag == null) {
			throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
		} else {
			this.target = target;
			this.flag = flag;
			this.makeSelectable(true);
			this.setSelected(flag.getValue());
			flag.addListener(this);
		}
	}
	
	public final void perform () {
		// Flipping the flag calls onChanged before refresh runs, so the selection is already
		// updated when the target refreshes.
		this.flag.setValue(!this.flag.getValue());
		this.target.refresh();
	}
	
	public final void onChanged (ObservableFlag flag) {
		this.setSelected(this.flag.getValue());
	}
}
