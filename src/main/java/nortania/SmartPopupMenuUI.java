package nortania;

import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.LookAndFeel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicPopupMenuUI;

/**
 * This class implements the custom popup menu look & feel.
 */
public class SmartPopupMenuUI extends BasicPopupMenuUI {

	/**
	 * This static method returns an instance of the SmartPopupMenuUI class.
	 *
	 * @return An instance of the SmartPopupMenuUI class.
	 */
	public static ComponentUI createUI(final JComponent c) {
		return new SmartPopupMenuUI();
	}

	/**
	 * Construct a new SmartPopupMenuUI instance.
	 */
	public SmartPopupMenuUI() {
		super();
	}

	/**
	 * Installs the defaults to the Popup menu.
	 */
	public void installDefaults() {
		// Only a missing or UI-installed layout is replaced, so a layout the application set
		// survives reinstalling the UI.
		if(popupMenu.getLayout() == null ||
				popupMenu.getLayout() instanceof UIResource) {

			// SmartMenuLayout realigns item icons before every size query and layout.
			popupMenu.setLayout(new SmartMenuLayout(this, popupMenu, BoxLayout.Y_AXIS));
		}
		popupMenu.setOpaque(true);
		LookAndFeel.installBorder(popupMenu, "PopupMenu.border");
		LookAndFeel.installColorsAndFont(popupMenu, "PopupMenu.background",
										 "PopupMenu.foreground", "PopupMenu.font");
	}

	/**
	 * Determines whether <code>comp</code> is a menu item which is neither a check box
	 * nor a radio button menu item.
	 * @param   comp  a component
	 * @return  whether <code>comp</code> is a plain menu item
	 */
	static boolean isPlainMenuItem(Component comp) {
		// Subclasses of JMenuItem other than these two, such as JMenu, count as plain.
		if(!(comp instanceof JMenuItem))
			return false;
		if(comp instanceof JCheckBoxMenuItem)
			return false;
		if(comp instanceof JRadioButtonMenuItem)
			return false;
		return true;
	}

	/**
	 * Gives all plain menu items without an icon a blank icon which is as wide as the
	 * widest icon of the other plain menu items, but at least 6 pixels, so that the
	 * texts of these items are aligned.
	 */
	static void alignItemIcons(SmartPopupMenuUI ui) {
		Component[] comps = ui.popupMenu.getComponents();
		// The 6 pixel minimum applies even when no item has an icon.
		int width = 6;

		for(int i = 0; i < comps.length; i++) {
			Component comp;
			if(isPlainMenuItem(comp = comps[i])) {
				JMenuItem item = (JMenuItem)comp;
				Icon icon;
				// Blank icons from an earlier pass are ignored when measuring, so the width
				// shrinks again when wider real icons are removed.
				if((icon = item.getIcon()) != null && !(icon instanceof BlankIcon)) {
					width = Math.max(width, icon.getIconWidth());
				}
			}
		}
		// One blank icon instance is shared by all items that get one in this pass.
		Icon blanker = new BlankIcon(1, width);

		for(int i = 0; i < comps.length; i++) {
			Component comp;
			if(isPlainMenuItem(comp = comps[i])) {
				JMenuItem item = (JMenuItem)comp;
				Icon icon;
				// Items holding an older blank icon are reassigned so every blank matches the
				// current width; items with a real icon are not touched.
				if((icon = item.getIcon()) == null || icon instanceof BlankIcon)
					item.setIcon(blanker);
			}
		}
	}

}
