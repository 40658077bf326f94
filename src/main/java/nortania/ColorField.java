/*
 * Form field that edits a color through one ColorSwatchButton, which is its secondary panel; it
 * has no primary panel. The color starts as black, a null color is stored as black, and enabling
 * or disabling the field does the same to the button.
 */
package nortania;

import java.awt.Color;

import javax.swing.JComponent;

public final class ColorField extends ToggleBase {

	final ColorButton colorField;

	public ColorField(String label) {
		colorField = new ColorSwatchButton(this, label);
		this.setColor(Color.black);
	}

	public final JComponent getPrimaryPanel() {
		return null;
	}

	public final JComponent getSecondaryPanel() {
		return colorField;
	}

	@Override
	protected final void onEnabledChanged() {
		colorField.setEnabled(isEnabledState());
	}

	/**
	 * Registers the swatch button with the collector. A null collector throws
	 * IllegalArgumentException before anything is registered.
	 */
	public final void attachTo(EventSink collector) {
		if (collector == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		collector.addButton(colorField);
	}

	@Override
	public final boolean isExpanded() {
		return true;
	}

	public final Color getColor() {
		return colorField.getColor();
	}

	public final void setColor(Color color) {
		if (color == null) {
			color = Color.black;
		}
		this.colorField.setColor(color);
	}
}
