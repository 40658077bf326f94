/*
 * Button border that chooses from the button model's enabled, pressed, default, selected and
 * rollover state between a one-pixel sunken bevel, a raised bevel, the inherited basic button
 * border, or no border at all.
 */
package nortania;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.plaf.basic.BasicBorders;

/**
 * Used by standard buttons to implement a subtle rollover and button state
 * behavior. Delegates to the standard button border for default buttons
 * and buttons without rollover.
 */
final class ButtonStateBorder extends BasicBorders.ButtonBorder
{
	public ButtonStateBorder(Color shadow, Color darkShadow, Color highlight, Color lightHighlight)
	{
		super(shadow, darkShadow, highlight, lightHighlight);
	}

	public final void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		final AbstractButton b = (AbstractButton) c;
		final ButtonModel model = b.getModel();

		if (model.isEnabled()) {
			// A press counts only while the model is also armed, so a held button that the mouse
			// has been dragged off is treated as not pressed.
			boolean isPressed = model.isPressed() && model.isArmed();
			if (isPressed) {
				if (b.isRolloverEnabled()) {
					SubRangeProgress.drawSunkenBevel(g, x, y, width, height);
				} else {
					super.paintBorder(c, g, x, y, width, height);
				}
				return;

			} else if (((c instanceof JButton) && ((JButton)c).isDefaultButton())
				|| !b.isRolloverEnabled()) {
				super.paintBorder(c, g, x, y, width, height);
				return;

			} else if (model.isSelected()) {
				SubRangeProgress.drawSunkenBevel(g, x, y, width, height);
				return;

			} else if (model.isRollover()) {
				SubRangeProgress.drawRaisedBevel(g, x, y, width, height);
				return;
			}

		} else if (!b.isRolloverEnabled()) {
			// A disabled button keeps the basic border only when rollover is off; with rollover on
			// it gets no border.
			super.paintBorder(c, g, x, y, width, height);
			return;
		}
	}
}
