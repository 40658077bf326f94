/*
 * Split pane UI that keeps the split pane out of keyboard focus and uses the Windows divider.
 */
package nortania;

import com.sun.java.swing.plaf.windows.WindowsSplitPaneDivider;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class SmartSplitPaneUI extends BasicSplitPaneUI {

	public static ComponentUI createUI(JComponent c) {
		return new SmartSplitPaneUI();
	}

	protected void installDefaults() {
		super.installDefaults();
		// Runs after super.installDefaults, so it wins over any focusable setting made there.
		splitPane.setFocusable(false);
	}

	/**
	 * Creates the default divider.
	 */
	public BasicSplitPaneDivider createDefaultDivider() {
		return new WindowsSplitPaneDivider(this);
	}

}
