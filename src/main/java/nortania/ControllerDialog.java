/*
 * Dialog page driven by a ManagedController: each validation result is written to the header
 * instruction and enables or disables the OK action.
 */
package nortania;

import javax.swing.Icon;

public abstract class ControllerDialog extends DialogPanel {

	private final Controller controller = new ManagedController(this);
	
	protected ControllerDialog(String instruction, String description) {
		this(instruction, description, null);
	}
	
	private ControllerDialog(String instruction, String description,
			Icon icon) {
		super(instruction, description, null);		
	}

	@Override
	protected void resetResult() {
		super.resetResult();
		
		// Order matters: refreshErrors marks every field as unreported, execute validates all
		// items without showing a message, and only then is asyncDispatch turned on so later value
		// changes revalidate the changed item.
		this.controller.refreshErrors();
		this.controller.execute();
		this.controller.setAsyncDispatch(true);
	}

	@Override
	protected final void closeWithResult(int result) {
		super.closeWithResult(result);
		// Stops queuing validation once the dialog closes.
		this.controller.setAsyncDispatch(false);
	}

	protected final ValidationOperation createRunner() {
		return this.controller.createRunner();
	}	
	
	/**
	 * Runs after every item validator has passed; throw to fail the whole dialog.
	 */
	protected void validateState() throws ValidationException {
	}
	
	protected final boolean isValid() {
		return this.controller.validate(null);
	}


}
