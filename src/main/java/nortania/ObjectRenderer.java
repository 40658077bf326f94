/*
 * Cell renderer that shows any value as text through ComponentUtils.toText, with an icon only for
 * IconProvider values.
 */
package nortania;

import javax.swing.Icon;

public final class ObjectRenderer extends TextCellRenderer {
	@Override
	protected final String getLabelText(final Object o) {
		return ComponentUtils.toText(o);
	}

	@Override
	protected final Icon getLabelIcon(final Object o) {
		if (o instanceof IconProvider) {
			final IconProvider iconProvider;
			return (iconProvider = (IconProvider)o).getIcon();
		}
		return null;
	}
}
