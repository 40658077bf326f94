/*
 * Shared tool bar separator UI with a fixed thickness of 10 px, a preferred length of 0 and a
 * maximum length of Short.MAX_VALUE. When JavaVersion.isJava15() is true, it paints a foreground
 * line and a background line one pixel apart, centered across the thickness; otherwise it paints
 * nothing.
 */
package nortania;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.LookAndFeel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolBarSeparatorUI;

public final class ToolBarSeparatorUI extends BasicToolBarSeparatorUI {

  private final static ToolBarSeparatorUI INSTANCE = new ToolBarSeparatorUI();

  public static ComponentUI createUI(JComponent c) {
	return INSTANCE;
  }

  protected final void installDefaults(JSeparator s) {
	super.installDefaults(s);
	// Separator colors are installed over the superclass defaults; installColors replaces only
	// colors that are null or UIResource values.
	LookAndFeel.installColors(s, "Separator.background", "Separator.foreground");
  }

  public final Dimension getPreferredSize(JComponent c) {
	return separatorSize(c, 0);
  }

  public final Dimension getMaximumSize(JComponent c) {
	return separatorSize(c, Short.MAX_VALUE);
  }

  public final void paint(Graphics g, JComponent c) {
	 JSeparator separator = (JSeparator) c;
	 if (!JavaVersion.isJava15()) {
	   return;
	 }
	 Dimension size = c.getSize();
	 int center; 
	 if (separator.getOrientation() == JSeparator.VERTICAL) {
	   // E.g. a width of 10 puts the foreground line at x=5 and the background line at x=6.
	   center = size.width/2;
	   g.setColor(c.getForeground());
	   GraphicsUtil.drawVerticalLine(g, center, 1, size.height - 2);
	   g.setColor(c.getBackground());
	   GraphicsUtil.drawVerticalLine(g, center + 1, 1, size.height - 2);
	 }
	 else {
	   center = size.height/2; 
	   g.setColor(c.getForeground());
	   GraphicsUtil.drawHorizontalLine(g, 1, center, size.width - 2);
	   g.setColor(c.getBackground());
	   GraphicsUtil.drawHorizontalLine(g, 1, center + 1, size.width - 2);
   }
  }

  /**
   * The length argument sets the long axis and the short axis is always 10 px, so getPreferredSize
   * passes 0 and getMaximumSize passes Short.MAX_VALUE.
   */
  private static Dimension separatorSize(JComponent c, int length) {
	JSeparator s = (JSeparator) c;
	if (s.getOrientation() == JSeparator.VERTICAL) {
	  return new Dimension(10, length);
	}
	else {
	  return new Dimension(length, 10);
	}
  }
}
