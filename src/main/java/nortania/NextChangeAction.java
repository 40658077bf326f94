/*
 * Next-change action: it moves right in the preview's change navigator, otherwise it selects the
 * following item.
 */
package nortania;

final class NextChangeAction extends ChangeNavigationAction {

	NextChangeAction(DependentEnableModel target, int direction, ComparePreviewController controller,
					 ComparePreviewPanel panel, AppConfig config) {
        // The superclass always receives +1 here, whatever direction is passed in.
        super(target, 1, controller, panel, config);
    }

    @Override
    protected final boolean canNavigate(ActionStateTracker navigator) {
        return navigator.moveRight();
    }

	@Override
	protected final void apply(ActionModelApi target) {
		super.navigate((DependentEnableModel) target);
	}

	@Override
	protected final boolean isApplicable(ActionModelApi target) {
		return super.hasSelection((DependentEnableModel) target);
	}
}
