/*
 * Captures at construction the tree's selected path and that row's top-left corner in screen
 * coordinates, so callers can measure how far the row moves. The corner is null when nothing is
 * selected or the path has no bounds.
 */
package nortania;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

final class ViewportAnchor {
	final CustomTree tree;
	final TreePath selectedPath;
	final Point anchorLocation;

	ViewportAnchor(CustomTree tree) {
		this.tree = tree;
		selectedPath = tree.getSelectionPath();
		if (selectedPath != null) {
			Rectangle r = tree.getPathBounds(selectedPath);
			anchorLocation = r != null ? r.getLocation() : null;
			if (anchorLocation != null) {
				SwingUtilities.convertPointToScreen(anchorLocation, tree);
			}
		}
		else {
			anchorLocation = null;
		}
	}
}
