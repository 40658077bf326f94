/*
 * Windows check box UI, shared by all check boxes, that leaves out the focus outline when disabled
 * and otherwise draws it as a dotted rectangle shifted around the text.
 */
package nortania;

import com.sun.java.swing.plaf.windows.WindowsCheckBoxUI;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class EnabledAwareCheckBoxUI extends WindowsCheckBoxUI {
	private static final EnabledAwareCheckBoxUI instance = new EnabledAwareCheckBoxUI();

	public static ComponentUI createUI(JComponent c) {
		return instance;
	}

	private boolean enabled;

	public synchronized void paint(Graphics g, JComponent c)
	{
		this.enabled = c.isEnabled();
		super.paint(g, c);
	}

	protected void paintFocus(Graphics g, Rectangle t, Dimension d)
	{
		if (!this.enabled) {
			return;
		}

		// Shift focus rect a little bit
		g.setColor(getFocusColor());
		// For text bounds t at (10,5) sized 40x12, the rectangle starts at (8,4) and is 42x14.
		FocusPainter.drawDottedRect(g,t.x-2,t.y-1,t.width+2,t.height+2);
	}
}
