/*
 * Shows a full-width copy of the tree row under the mouse by swapping the window's glass pane for
 * a HoverOverlay. install attaches one instance as mouse, motion and component listener.
 * mouseMoved records the hover path, row and bounds that the overlay reads while painting.
 * clearOverlay puts the saved glass pane back on mouse exit and whenever the tree is resized,
 * moved, shown or hidden.
 */
package nortania;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.JTree;
import javax.swing.RootPaneContainer;
import javax.swing.event.MouseInputAdapter;
import javax.swing.tree.TreePath;

public final class TreeHoverHighlighter extends MouseInputAdapter implements ComponentListener {
	/**
	 * Read once at class load, defaulting to true; HoverOverlay uses it to choose striped
	 * backgrounds.
	 */
	static final boolean treeStriped = Strings.getBooleanProperty("q.lookAndFeel.treeStriped", true);

	public static void install(JTree tree) {
		Log2.checkNotNull(tree);
		TreeHoverHighlighter highlighter = new TreeHoverHighlighter(tree);
		tree.addMouseListener(highlighter);
		tree.addMouseMotionListener(highlighter);
		tree.addComponentListener(highlighter);
	}

	private final JComponent overlay = new HoverOverlay(this);
	final JTree tree;
	/**
	 * Non-null exactly while the overlay is installed, so it also serves as the "installed" flag.
	 */
	private Component savedGlassPane;
	TreePath hoverPath;
	int hoverRow;
	Rectangle hoverBounds;

	private TreeHoverHighlighter(JTree tree) {
		super();
		this.tree = tree;
	}

	@Override
	public final void componentResized(ComponentEvent e) {
		clearOverlay();
	}

	@Override
	public final void componentMoved(ComponentEvent e) {
		clearOverlay();
	}

	@Override
	public final void componentShown(ComponentEvent e) {
		clearOverlay();
	}

	@Override
	public final void componentHidden(ComponentEvent e) {
		clearOverlay();
	}

	@Override
	public final void mouseMoved(MouseEvent e) {
		// find node under cursor
		JRootPane rootPane = null;
		int x = e.getX();
		int y = e.getY();
		TreePath path = tree.getPathForLocation(x, y);
		int row;
		Rectangle rectangle;
		Rectangle visibleRect;
		// Each empty branch is a failed check that leaves rootPane null, which clears the overlay
		// below. The x bounds run from the visible right edge minus the cell width plus one, up to
		// the right edge minus one.
		if (path == null) {
		}
		else if ((row = tree.getRowForPath(path)) < 0) {
		}
		else if ((rectangle = tree.getPathBounds(path)) == null) {
		}
		else if (!Gate.inRange((visibleRect = tree.getVisibleRect()).y, rectangle.y, visibleRect.y + visibleRect.height - rectangle.height)) {
		}
		else if (!Gate.inRange(visibleRect.x + visibleRect.width - rectangle.width + 1, rectangle.x, visibleRect.x + visibleRect.width - 1)) {
		}
		else {
			// got it
			hoverPath = path;
			hoverRow = row;
			hoverBounds = rectangle;
			// Stays null when the tree is not inside a root pane, which is then handled as not
			// hovering.
			rootPane = findRootPane();
		}
		if (rootPane == null) {
			// not hovering
			clearOverlay();
		}
		else if(savedGlassPane != null) {
			// just repaint
			rootPane.repaint();
		}
		else {
			// install overlay
			savedGlassPane = rootPane.getGlassPane();
			// Non-opaque, so the window stays visible everywhere except the painted cell.
			overlay.setOpaque(false);
			rootPane.setGlassPane(overlay);
			overlay.setVisible(true);
			overlay.repaint();
		}
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		// The overlay reads the selection state while painting, so a press or release repaints it
		// to reflect any selection change.
		if (savedGlassPane != null) {
			findRootPane().repaint();
		}
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
		if (savedGlassPane != null) {
			findRootPane().repaint();
		}
	}

	@Override
	public final void mouseExited(MouseEvent e) {
		clearOverlay();
	}

	private JRootPane findRootPane() {
		JRootPane result = null;
		// Keeps overwriting result while walking up, so the outermost root pane wins.
		for (Container comp = tree.getParent(); comp != null; comp = comp.getParent()) {
			if (comp instanceof RootPaneContainer) {
				result = ((RootPaneContainer)comp).getRootPane();
			}
			else if (comp instanceof JRootPane) {
				result = (JRootPane)comp;
			}
		}
		return result;
	}

	/**
	 * Clearing hoverPath makes HoverOverlay paint nothing even if it is shown again.
	 */
	private void clearOverlay() {
		if (savedGlassPane != null) {
			overlay.setVisible(false);
			findRootPane().setGlassPane(savedGlassPane);
			savedGlassPane = null;
		}
		hoverPath = null;
		hoverBounds = null;
	}
}
