/*
 * Label that shows its full text as the tooltip whenever it is narrower than its UI's preferred
 * width, and otherwise falls back to the normal tooltip.
 */
package nortania;

import javax.swing.JLabel;

public class TruncatingLabel extends JLabel {
	public TruncatingLabel() {
	}

	public TruncatingLabel(String text) {
		this.setText(text);
	}

	@Override
	public String getToolTipText() {
		if (getWidth() < getUI().getPreferredSize(this).width) return getText();
		return super.getToolTipText();
	}
}
