/*
 * Text renderer that shows null as an empty cell and any other value as the text from
 * ComponentUtils.toText, whatever the row.
 */
package nortania;

public abstract class TextTableCellRenderer extends HtmlCellRenderer {

	public TextTableCellRenderer(Alignment decorator) {
		super(decorator);
	}

	@Override
	protected final String getCellText(Object value, int row) {
		if (value == null)
			return "";
		return ComponentUtils.toText(value);
	}

}
