/*
 * Holds one shared left-aligned text renderer, created when the class loads and returned to every
 * caller of getDefaultRenderer.
 */
package nortania;

import javax.swing.table.TableCellRenderer;

public final class CellRenderers {
	private static final TableCellRenderer defaultRenderer = new LeftAlignedTextRenderer();

	static {
		new ColorSwatchRenderer(true);
	}

	public static TableCellRenderer getDefaultRenderer() {
		return defaultRenderer;
	}

}
