/*
 * Supplies the text, background and border colors an implementer paints with.
 */
package nortania;

import java.awt.Color;

public interface ColorPalette {
  public Color getTextColor();

  public Color getBackgroundColor();

  public Color getBorderColor();
}
