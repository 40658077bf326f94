package nortania;

public final class LeftAlignedTextRenderer extends TextCellRenderer {
	public LeftAlignedTextRenderer() {
		// A TextCellRenderer that left-aligns its label.
		super(Alignment.LEFT);
	}
}
