package nortania;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * Header above a page: a bold heading, a subheading below it and an optional icon at the right.
 * A third line shows a message, with a warning icon, or a plain status text; null clears it.
 */
public final class HeaderPanel {
	private final JPanel panel;
	private final JLabel headingLabel;
	private final JLabel subheadingLabel;
	private final JLabel messageLabel;

	public HeaderPanel(String heading, String subheading, Icon icon) {
		headingLabel = new JLabel(heading);
		headingLabel.setFont(IconSheet.getEmphasizedFont());
		subheadingLabel = new JLabel(subheading);
		messageLabel = new JLabel();
		JPanel lines = new JPanel(new GridLayout(0, 1, 0, 2));
		lines.setOpaque(false);
		lines.add(headingLabel);
		lines.add(subheadingLabel);
		lines.add(messageLabel);
		panel = new JPanel(new BorderLayout(6, 0));
		panel.setOpaque(true);
		panel.setBackground(UIManager.getColor("window"));
		panel.setBorder(new EmptyBorder(6, 6, 6, 6));
		panel.add(lines, BorderLayout.CENTER);
		if (icon != null) {
			panel.add(new JLabel(icon), BorderLayout.EAST);
		}
	}

	public final JComponent getComponent() {
		return panel;
	}

	public final void setHeading(String heading) {
		headingLabel.setText(heading);
	}

	public final void setSubheading(String subheading) {
		subheadingLabel.setText(subheading);
	}

	public final void setMessage(String message) {
		messageLabel.setText(message);
		messageLabel.setIcon(message != null ? Icons2.getWarningSmallIcon() : null);
	}

	public final void setStatus(String status) {
		messageLabel.setText(status);
		messageLabel.setIcon(null);
	}
}
