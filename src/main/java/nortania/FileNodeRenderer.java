/*
 * Tree cell renderer for FileNode2 nodes. The parentless top node gets the computer icon; every
 * other node gets one of four directory icons, picked by its link and accessible flags and drawn
 * in its expanded or collapsed form.
 */
package nortania;

import javax.swing.Icon;

final class FileNodeRenderer extends SimpleTreeCellRenderer {

	@Override
	protected final Icon getDefaultIcon() {
		return Icons2.getComputerIcon();
	}

	@Override
	protected final Icon getItemIcon(Object o, boolean selected, boolean expanded) {
		FileNode2 node = (FileNode2) o;
		if (node.getParentNode() == null) {
			return Icons2.getComputerIcon();
		}
		DirectoryIcon icon = node.isLink()
			? (node.isAccessible()
				? Icons2.getDirectoryIconFourth()
				: Icons2.getDirectoryIconSecond())
			: (node.isAccessible()
				? Icons2.getDirectoryIconThird()
				: Icons2.getDirectoryIconFirst());
		return icon.getIcon(expanded);
	}

	@Override
	protected final String getItemText(Object o) {
		FileNode2 node = (FileNode2) o;
		return node.getUiName();
	}
}
