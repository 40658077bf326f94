/*
 * Paints a table cell as a solid block of its Color value. When borders are on, it adds a matte
 * border coloured like the table's selection background or its plain background, so the swatch
 * appears inset and selection shows as a frame around it.
 */
package nortania;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public final class ColorSwatchRenderer extends JLabel implements TableCellRenderer {

	private Border unselectedBorder;

	private Border selectedBorder;

	private boolean bordersEnabled = true;

	protected ColorSwatchRenderer(boolean border) {
		bordersEnabled = true;
		// Without opaque, JLabel would not paint its background and the swatch colour would never
		// show.
		setOpaque(true);
	}

	public final Component getTableCellRendererComponent(JTable table,
			Object item, boolean isSelected, boolean hasFocus, int row,
			int column) {
		// Any non-null cell value that is not a Color makes this cast throw ClassCastException.
		Color newColor = (Color) item;
		setBackground(newColor);
		if (bordersEnabled) {
			if (isSelected) {
				// Each border is built from the first table rendered and then reused: 2 pixels top
				// and bottom, 5 left and right.
				if (selectedBorder == null) {
					selectedBorder = BorderFactory.createMatteBorder(2, 5, 2, 5,
							table.getSelectionBackground());
				}
				setBorder(selectedBorder);
			} else {
				if (unselectedBorder == null) {
					unselectedBorder = BorderFactory.createMatteBorder(2, 5, 2, 5,
							table.getBackground());
				}
				setBorder(unselectedBorder);
			}
		}
		return this;
	}

}
