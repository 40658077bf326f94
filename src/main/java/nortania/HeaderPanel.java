package nortania;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Header above a page, shown by a MessagePanel2: the heading is its title and the subheading its
 * text. A message, with a warning icon, or a status shows in place of the subheading until it is
 * cleared with null.
 */
public final class HeaderPanel {
	private final MessagePanel2 panel;

	public HeaderPanel(String heading, String subheading, Icon icon) {
		panel = new MessagePanel2(heading, subheading, icon);
	}

	public final JComponent getComponent() {
		return panel.getComponent();
	}

	public final void setHeading(String heading) {
		panel.setTitle(heading);
	}

	/**
	 * The subheading shows only while no message and no status is set.
	 */
	public final void setSubheading(String subheading) {
		panel.setDefaultText(subheading);
	}

	/**
	 * Null clears the message and brings back the subheading or status.
	 */
	public final void setMessage(String message) {
		panel.setWarningText(message);
	}

	public final void setStatus(String status) {
		panel.setInfoText(status);
	}
}
