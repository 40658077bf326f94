/*
 * Color button that writes a chosen color back through its owning ColorField, whose colorField is
 * this same button.
 */
package nortania;

import java.awt.Color;

final class ColorSwatchButton extends ColorButton {

	private ColorField owner;

	ColorSwatchButton(ColorField owner, String title) {
		super(title);
		this.owner = owner;
	}

	@Override
	protected final void onColorChosen(Color color) {
		owner.colorField.setColor(color);
	}
}
