package nortania;

import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * The menus of a window's menu bar, in display order. The menu bar is built from it, and the
 * accelerators editor walks its actions.
 */
public final class MenuModel {

	/**
	 * Holds the bar's menus as its sub menus.
	 */
	private final Menu2 root;

	public MenuModel(String name) {
		// The root's name doubles as the title of the model.
		this.root = new Menu2(name);
	}

	/**
	 * The name the model was created with, which names the window the menus belong to.
	 */
	public final String getTitle() {
		return this.root.getName();
	}

	public final void addMenu(Menu2 menu) {
		this.root.addSubMenu(menu);
	}

	/**
	 * Drops menus that have no entries, and redundant separators within the menus.
	 */
	public final void removeEmpty() {
		this.root.expand();
	}

	/**
	 * Visits each menu of the bar with the visitor, in display order.
	 */
	public final void applyTo(MenuVisitor visitor) {
		this.root.accept(visitor);
	}

	/**
	 * Menus none of whose entries resolve to an action are left out of the bar.
	 */
	public final JMenuBar createMenuBar(ActionResolver resolver, MenuHandler handler) {
		JMenuBar menuBar = new JMenuBar();
		// Only sub-menu entries become menus of the bar; the root's other entries are ignored.
		for (MenuEntry2 item : (List<MenuEntry2>) this.root.items) {
			if (item instanceof SubMenuItem) {
				JMenu menu = ((SubMenuItem) item).getSubMenu().buildMenu(resolver, handler);
				// A null menu is left out, so the bar holds only menus that buildMenu produced.
				if (menu != null) {
					menuBar.add(menu);
				}
			}
		}
		return menuBar;
	}
}
