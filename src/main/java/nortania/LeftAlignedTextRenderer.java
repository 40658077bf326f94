/*
 * Plain text cell renderer fixed to left alignment; it serves as the shared default renderer.
 */
package nortania;

public final class LeftAlignedTextRenderer extends TextTableCellRenderer {
	public LeftAlignedTextRenderer() {
		super(Alignment.LEFT);
	}
}
