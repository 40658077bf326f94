/*
 * Editor pane UI for the Windows look and feel that turns antialiasing on only while HTML content
 * is painted, and paints its background through the text field background routine.
 */
package nortania;

import com.sun.java.swing.plaf.windows.WindowsEditorPaneUI;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.plaf.ComponentUI;

public final class AntialiasedEditorPaneUI extends WindowsEditorPaneUI {
	public static ComponentUI createUI(JComponent c) {
		return new AntialiasedEditorPaneUI();
	}

	public final void update(Graphics g, JComponent c) {
		final JEditorPane editor = (JEditorPane) c;
		// Any other content type, including a null one, is painted by the inherited code with the
		// rendering hint left untouched.
		if (!"text/html".equals(editor.getContentType())) {
			super.update(g, c);
		} else {
			final Graphics2D g2 = (Graphics2D) g;
			final Object previous = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			try {
				super.update(g, c);
			} finally {
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, previous);
			}
		}
    }

	/**
	 * Paints the background like the text fields do, see {@link TextFieldBackgroundUI}.
	 */
	protected final void paintBackground(Graphics g) {
		TextFieldBackgroundUI.paintFieldBackground(this.getComponent(), g);
	}
}
