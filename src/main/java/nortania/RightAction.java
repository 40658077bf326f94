/*
 * Enabled only when the base rules allow it and the tracker finds a span to the right; performing
 * it moves the selection there.
 */
package nortania;

final class RightAction extends BaseAction {
	private ActionStateTracker owner;

	@Override
	protected final boolean isEnabledAllowed() {
		return super.isEnabledAllowed() && owner.canMoveRight();
	}

	@Override
	public final void perform() {
		owner.moveRight();
	}

	RightAction(final ActionStateTracker owner) {
		this.owner = owner;
	}
}
