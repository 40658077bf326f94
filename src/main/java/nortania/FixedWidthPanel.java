/*
 * JPanel whose preferred, minimum and maximum sizes all report one fixed width while keeping the
 * heights the layout computes.
 */
package nortania;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A panel that has fixed width.
 */
final class FixedWidthPanel extends JPanel {
	
	private int width;

	FixedWidthPanel(HtmlMessagePanel caption,
			LayoutManager layout, int width) {
		super(layout);
			
		this.width = width;
	}
		
	@Override
	public final Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		// Setting all three sizes keeps layouts that use any of them from changing the width; e.g.
		// width 300 with a computed preferred size of 520x80 yields 300x80.
		size.width = width;
		return size;
	}
	
	@Override
	public final Dimension getMinimumSize() {
		Dimension size = super.getMinimumSize();
		size.width = width;
		return size;
	}
	
	@Override
	public final Dimension getMaximumSize() {
		Dimension size = super.getMaximumSize();
		size.width = width;
		return size;
	}

}
