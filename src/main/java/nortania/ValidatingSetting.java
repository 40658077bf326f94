package nortania;

import javax.swing.JComponent;

/**
 * Wizard step whose items are checked by validators. The result of the checks goes to the wizard
 * header while the step is shown; leaving the step requires all checks to pass.
 */
public abstract class ValidatingSetting implements Page {
	private final String name;
	private final SyncPanel2 wizard;
	private final Controller controller;
	private JComponent component;

	protected ValidatingSetting(String name, SyncPanel2 wizard) {
		// Both arguments go through Log2.checkNotNull before they are stored.
		this.name = (String) Log2.checkNotNull((Object) name);
		this.wizard = (SyncPanel2) Log2.checkNotNull(wizard);
		// The controller keeps this step so it can compare it with the wizard's current step
		// before reporting.
		this.controller = new StepController(this);
	}

	/**
	 * The content of the step, built once.
	 */
	public abstract JComponent getContentPanel();

	/**
	 * The text shown below the step name in the wizard header.
	 */
	public abstract String getMessage();

	/**
	 * Registers items of this step with their validators.
	 */
	protected final ValidationOperation getValidatorCallback() {
		return controller.createRunner();
	}

	/**
	 * The component that gets the focus when the step is shown; null leaves it to the wizard's
	 * default button.
	 */
	public JComponent getDescriptionPanel() {
		return null;
	}

	/**
	 * Called once when the wizard opens, before any step is shown.
	 */
	public void loadSavedFile() {
	}

	/**
	 * Called when the step is left forwards, after all checks passed; throws to stay on the step.
	 */
	public void apply(SyncPanel2 panel) throws ActionException {
	}

	public final JComponent createComponent() {
		// The content is built on the first call only. Later calls return the same component.
		if (component == null) {
			component = getContentPanel();
		}
		return component;
	}

	/**
	 * This returns the focus component from getDescriptionPanel, not the step's content, which
	 * comes from createComponent.
	 */
	public final JComponent getComponent() {
		return getDescriptionPanel();
	}

	public final String getName() {
		return name;
	}

	public final String getTitle() {
		return getMessage();
	}

	public final void onShow() {
		loadSavedFile();
	}

	public final void onHide() {
		// Checking changes as they happen stops when the step is hidden; onAttach turns it back
		// on.
		controller.setAsyncDispatch(false);
	}

	/**
	 * Every time the step is shown, all items are checked once and later changes are checked as
	 * they happen.
	 */
	public final void onAttach(SyncPanel2 panel) {
		controller.refreshErrors();
		controller.execute();
		// Enabled last, after the whole step has been checked once.
		controller.setAsyncDispatch(true);
	}

	public final void validate(SyncPanel2 panel) throws ActionException {
		// The failed check has already put its message into the header.
		if (!controller.validate(null)) {
			throw new ActionException();
		}
		// apply runs only once every check has passed.
		apply(panel);
	}

	/**
	 * Reports check results to the wizard header, but only while its step is the current one.
	 */
	private static final class StepController extends Controller {
		private final ValidatingSetting step;

		StepController(ValidatingSetting step) {
			this.step = step;
		}

		@Override
		protected final void notifyResult(String message, boolean state) {
			// Compared by identity, so a result from a step that is not shown is dropped.
			if (step.wizard.getCurrentStep() == step) {
				step.wizard.updateTitle(message, state);
			}
		}
	}
}
