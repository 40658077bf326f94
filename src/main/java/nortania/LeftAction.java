/*
 * Enabled only when the base rules allow it and the tracker finds a span to the left; performing
 * it moves the selection there.
 */
package nortania;

final class LeftAction extends BaseAction {
	private ActionStateTracker owner;

	@Override
	protected final boolean isEnabledAllowed() {
		return super.isEnabledAllowed() && owner.canMoveLeft();
	}

	@Override
	public final void perform() {
		owner.moveLeft();
	}

	LeftAction(final ActionStateTracker owner) {
		this.owner = owner;
	}
}
