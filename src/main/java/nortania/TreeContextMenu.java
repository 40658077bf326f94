/*
 * Popup menu for a CustomTree that uses the tree's popup provider menu when one is set, and
 * otherwise PopupMenuBase's menu.
 */
package nortania;

import javax.swing.JPopupMenu;

public final class TreeContextMenu extends PopupMenuBase {
	private final CustomTree tree;

	public TreeContextMenu(CustomTree tree) {
		super(tree);
		this.tree = tree;
		ComponentUtils.fixSize(this);
	}

	@Override
	public final JPopupMenu getPopupMenu() {
		Menu menu = tree.getPopupProvider();
		if (menu == null) {
			return super.getPopupMenu();
		}
		else {
			return menu.getPopupMenu();
		}
	}
}
