/*
 * Base for the next and previous change actions. An action is applicable while the controller has
 * a selection. When applied, it first tries to move among the changes shown in the preview, and
 * only when that fails does it select the neighbouring item in its direction.
 */
package nortania;

abstract class ChangeNavigationAction extends TriggerAction {

	private final int direction;
    private final ComparePreviewController controller;
    private final ComparePreviewPanel panel;
    private final AppConfig config;

    protected abstract boolean canNavigate(ActionStateTracker navigator);

    ChangeNavigationAction(DependentEnableModel target, int direction, ComparePreviewController controller, ComparePreviewPanel panel, AppConfig config) {
        super(target);
        // The direction is passed straight to selectIndex as a relative position, so only +1 and
        // -1 are accepted.
        Log2.check(Math.abs(direction) == 1);
        this.direction = direction;
        this.controller = controller;
        this.panel = panel;
        this.config = config;
        // Attaching to the enable model lets the action's enabled state follow the model's
        // notifications.
        target.attach(this);
    }

    protected final boolean hasSelection(DependentEnableModel target) {
        if (target == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }

        return this.controller.hasSelection();
    }

    protected final void navigate(DependentEnableModel target) {
        if (target == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }

        // The display is brought up to date before the navigator is asked, so the move works on
        // the current content.
        this.controller.updateDisplay();
        boolean canNavigate = this.canNavigate(this.panel.getNavigator());
        // True means the caret moved to another change within the current item, so the selection
        // stays.
        if (canNavigate) {
            return;
        }
        // False means getItemAt found no item in that direction, so the user is told instead.
        boolean canSelectIndex = this.controller.selectIndex(this.direction);
        if (!canSelectIndex) {
            ErrorDialogs.showMessage(this.getName2(), "There are no further changes.", (String) null, this.config);
        }
    }

	@Override
	protected void apply(ActionModelApi target) {
        this.navigate((DependentEnableModel) target);
	}

	@Override
	protected boolean isApplicable(ActionModelApi target) {
		return this.hasSelection((DependentEnableModel) target);
	}
}
