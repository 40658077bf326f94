/*
 * Windows button UI, shared by all buttons, that leaves out the focus outline on disabled buttons.
 */
package nortania;

import com.sun.java.swing.plaf.windows.WindowsButtonUI;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class EnabledAwareButtonUI extends WindowsButtonUI {
	private static final EnabledAwareButtonUI instance = new EnabledAwareButtonUI();

	public static ComponentUI createUI(JComponent c) {
		return instance;
	}

	private boolean enabled;

	/**
	 * One instance serves every button, so paint is synchronized and stores the component's
	 * enabled state in a field that paintFocus reads during the inherited paint call.
	 */
	public synchronized void paint(Graphics g, JComponent c)
	{
		this.enabled = c.isEnabled();
		super.paint(g, c);
	}

	protected void paintFocus(Graphics g, AbstractButton b,
									 Rectangle viewRect, Rectangle textRect, Rectangle iconRect)
	{
		if (!this.enabled) {
			return;
		}
		super.paintFocus(g, b, viewRect, textRect, iconRect);
	}

}
