/*
 * Container for a rendered cell that offers the full text as its tooltip only while it is narrower
 * than its preferred width.
 */
package nortania;

import java.awt.Dimension;

import javax.swing.JPanel;

final class TooltipTextPanel extends JPanel {

	private String tooltipText;

	TooltipTextPanel(HtmlCellRenderer owner, String tooltipText) {
		super();
		this.tooltipText = tooltipText;
	}

	@Override
	public final String getToolTipText() {
		Dimension pref = getPreferredSize();
		// For example, a panel 80 pixels wide whose content prefers 120 returns the stored text.
		if (pref != null && getWidth() < pref.width) {
			return tooltipText;
		}
		// Otherwise falls back to any tooltip set on the panel itself.
		return super.getToolTipText();
	}

}
