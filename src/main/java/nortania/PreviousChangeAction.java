package nortania;

final class PreviousChangeAction extends ChangeNavigationAction {

	PreviousChangeAction(DependentEnableModel target, int direction,
						 ComparePreviewController controller, ComparePreviewPanel panel, AppConfig config) {
        // The direction argument is ignored; this action always moves by -1.
        super(target, -1, controller, panel, config);
    }

    @Override
    protected final boolean canNavigate(ChangeNavigator navigator) {
        return navigator.hasPrevious();
    }

	@Override
	protected final void apply(ActionTarget target) {
        super.navigate((DependentEnableModel) target);
	}

	@Override
	protected final boolean isApplicable(ActionTarget target) {
		return super.hasSelection((DependentEnableModel) target);
	}
}
