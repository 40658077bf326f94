/*
 * Colour palette that adds one extra colour, read through getColor.
 */
package nortania;

import java.awt.Color;

public interface ColorScheme3 extends ColorPalette {
  Color getColor();
}
