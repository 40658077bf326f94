/*
 * Decorates table header cells by delegating to the header's own default renderer. When that
 * renderer returns a JLabel, the label is aligned left, its text position is set, and it follows
 * the table's enabled state. It also gets an icon from getIconFor, chosen by the enabled or
 * disabled label foreground colour. The base getIconFor returns null, so no icon is shown unless a
 * subclass overrides it.
 */
package nortania;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class HeaderCellRenderer implements TableCellRenderer {
	private static final Color enabledForeground = UIManager
			.getColor("Label.foreground");

	private static final Color disabledForeground = UIManager
			.getColor("Label.disabledForeground");

	private Alignment decorator = Alignment.LEFT;

	public Component getTableCellRendererComponent(JTable table,
			Object item, boolean isSelected, boolean hasFocus, int row,
			int column) {
		Log2.checkNotNull(table);
		JTableHeader header = table.getTableHeader();
		// A table with no header gets a blank JLabel, so callers still receive a component.
		if (header == null)
			return new JLabel();
		TableCellRenderer defaultRenderer = header.getDefaultRenderer();
		Log2.checkNotNull(defaultRenderer);

		Component component = defaultRenderer
				.getTableCellRendererComponent(table, item, isSelected,
						hasFocus, row, column);

		if (component instanceof JLabel) {
			JLabel label = (JLabel) component;

			decorator.alignLabel(label);

			decorator.setTextPosition(label);

			boolean enabled = table.isEnabled();

			label.setEnabled(enabled);

			// The same icon is also set as the disabled icon, so Swing does not derive a greyed
			// copy; the colour passed in already reflects the enabled state.
			Icon icon = getIconFor(enabled ? enabledForeground
					: disabledForeground);
			label.setIcon(icon);
			label.setDisabledIcon(icon);
		}
		return component;
	}

	protected Icon getIconFor(Color color) {
		return null;
	}

}
