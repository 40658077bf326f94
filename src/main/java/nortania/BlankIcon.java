/*
 * Icon that reports the width given to its constructor and a height of 1 but draws nothing, so it
 * only takes up space wherever it is placed.
 */
package nortania;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
  Icon that paints nothing; its height is always 1.
**/
public final class BlankIcon implements Icon {

  private final int height;
  private final int width;

  public BlankIcon(final int height, final int width) {
    this.height = 1;
    this.width = width;
  }
  
  /**
  does nothing.
  **/
  public final void paintIcon(Component c, Graphics g, int x, int y) {
  }

  public final int getIconWidth() {
    return width;
  }

  public final int getIconHeight() {
    return height;
  }
}
