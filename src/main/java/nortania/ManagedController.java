/*
 * Controller that reports results to a ControllerDialog's header and OK action, and adds the
 * dialog's own validateState check after the items.
 */
package nortania;

/**
 * A controller backed by dialog.
 */
final class ManagedController extends Controller {

	private ControllerDialog dialog;

	ManagedController(ControllerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	protected final void notifyResult(String text,
			boolean isValid) {
		this.dialog.setInstructionWithFlag(text, isValid);
	}
	@Override
	protected final void runSequence(ToggleBase sourceItem) throws ValidationException {
		super.runSequence(sourceItem);
		// Runs only if no item threw, so item errors are reported before dialog-level ones.
		this.dialog.validateState();
	}
	
}
