package nortania;

import javax.swing.JComponent;

/**
 * One step of a wizard: its component, its name in the step list and the title shown above it.
 */
public interface Page {
	/**
	 * Returns the step's component, the same one on every call.
	 */
	JComponent createComponent();

	/**
	 * The component once created, otherwise null.
	 */
	JComponent getComponent();

	/**
	 * The step's label in the step list; getTitle gives the heading shown above its component
	 * instead.
	 */
	String getName();

	String getTitle();

	void onShow();

	void onHide();

	/**
	 * Called each time the wizard shows this step.
	 */
	void onAttach(SyncPanel2 wizard);

	/**
	 * Throws if the step's input does not allow leaving it.
	 */
	void validate(SyncPanel2 wizard) throws ActionException;
}
