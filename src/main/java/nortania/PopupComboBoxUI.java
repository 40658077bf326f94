package nortania;

import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.ComboPopup;

/**
 * Windows combo box UI which uses a {@link SmartComboPopup} as popup
 * and exposes the display size.
 */
public final class PopupComboBoxUI extends WindowsComboBoxUI implements DisplaySizeProvider {

	public static ComponentUI createUI(JComponent c) {
		return new PopupComboBoxUI();
	}

	/**
	 * Widens the protected superclass method to public for DisplaySizeProvider.
	 */
	public final Dimension getDisplaySize() {
		return super.getDisplaySize();
	}

	protected final ComboPopup createPopup() {
		final SmartComboPopup smartComboPopup = new SmartComboPopup(this.comboBox, this);
		// Makes the popup's accessible context report the combo box as its parent.
		smartComboPopup.getAccessibleContext().setAccessibleParent(this.comboBox);
		return smartComboPopup;
	}

}
