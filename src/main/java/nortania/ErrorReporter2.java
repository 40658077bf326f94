package nortania;

import java.awt.Component;

import javax.swing.JComponent;

/** Shows modal input validation / error message, including switching the application focus to the
 * owning <code>JComponent</code>.
 */
public class ErrorReporter2 {
	private AppConfig parent;

	public ErrorReporter2(final AppConfig parent) {
		try {
			this.parent = Log2.checkNotNull(parent);
		} finally {
		}
	}

	/** Shows input validation / error dialog. Does nothing if <code>error1</code> is
	 * <code>null</code>.
	 */
	public void showError(final String error1, final String title) {
		try {
			if (error1 == null)
				return;
			ErrorDialogs.showError(UiStrings.getInputValidation(), error1, title, parent);
		} finally {
		}
	}

	/** Reports an error in an ActionException, focusing the owning component if available.
	 */
	public void report(final ActionException exception) {
		try {
		Object owner = exception.getOwner();
		// Is an owner of Toggle Base type?
		if (owner instanceof ToggleBase) {
			final ToggleBase toggleOwner = (ToggleBase)owner;
			toggleOwner.focusComponent(true);
		} else if (owner instanceof JComponent){
			final JComponent component = (JComponent)owner;
			// A JComponent is brought to front before the modal dialog and gets focus back after
			// it closes; the early return stops a second dialog.
			ComponentUtils.bringToFront((Component)component);
			showError(exception.getMessage(), exception.getTitle());
			component.requestFocusInWindow();
			return;
		}
		showError(exception.getMessage(), exception.getTitle());
		} finally {
		}
	}

	/**
	 * This constructor shows the errors through the application-wide displayer.
	 */
	public ErrorReporter2() {
		this.parent = AppContext.instance.getGlobalDisplayer();
	}

}
