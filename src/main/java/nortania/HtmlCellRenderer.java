/*
 * Base text cell renderer: subclasses supply the cell text, and this class sets the icon and text
 * and applies the shared styling for enabled state, selection, focus and odd rows. When the table
 * is disabled it recolours HTML links, and it wraps HTML text in a panel that can show the full
 * text as a tooltip. One label instance serves every cell, so each call resets its icon, text and
 * tooltip.
 */
package nortania;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public abstract class HtmlCellRenderer extends StaticLabel implements
		TableCellRenderer {

	public static void applyHtmlStyle(JLabel label) {
		String text = label.getText();
		if (text == null || !text.startsWith("<html>")
				|| !text.endsWith("</html>"))
			return;
		// Strips the 6-character <html> and 7-character </html> wrappers; for example,
		// "<html>a</html>" leaves "a", which is then wrapped in body tags.
		String content = text.substring(6, text.length() - 7);
		if (!content.startsWith("<body>")) {
			content = "<body>" + content + "</body>";
		}
		// The link colour is the label foreground as hex; the mask drops alpha, and padAt brings
		// it to 6 digits with '0', so green 0x00ff00 gives "ff00" before padding.
		String linkOff = Integer
				.toHexString(label.getForeground().getRGB() & 0xffffff);
		linkOff = "#" + Strings.padAt(linkOff, 6, 0, '0');
		label.setText("<html><"
				+ "style type=\"text/css\">a {color: " + linkOff + "}"
				+ "</style>" + content + "</html>");
	}

	private boolean enabled;

	protected HtmlCellRenderer(Alignment decorator) {
		if (decorator != null) {
			decorator.alignLabel(this);
		}
		setHorizontalTextPosition(SwingConstants.RIGHT);
	}

	@Override
	public final Component getTableCellRendererComponent(JTable table,
			Object object, boolean isSelected, boolean hasFocus, int row,
			int column) {
		enabled = table.isEnabled();
		Object value = object;
		Icon icon = getCellIcon(value);
		String sValue = getCellText(value, row);
		boolean hasTooltip = sValue != null && sValue.startsWith("<html>")
				&& sValue.endsWith("</html>");
		setIcon(icon);
		setText(sValue);
		// Cleared so a tooltip from the previous cell does not stay on the shared label.
		setToolTipText(null);
		DefaultCellStyler.getInstance().styleComponent(this, enabled,
				isSelected, false, hasFocus, table.isFocusOwner(),
				(row & 1) == 1);
		if (!enabled) {
			applyHtmlStyle(this);
		}

		if (hasTooltip) {
			// HTML text is placed in a TooltipTextPanel filling one grid cell, so the text can
			// still be read as a tooltip when the column is too narrow.
			GridBuilder builder;
			builder = new GridBuilder(new TooltipTextPanel(this, sValue));
			builder.addFillColumn();
			builder.addFillRow();
			builder.add(this, 0, 0);
			return builder.build();
		}
		return this;
	}

	protected abstract String getCellText(Object value, int row);

	protected Icon getCellIcon(Object value) {
		return ComponentUtils.toIcon(value);
	}

}
