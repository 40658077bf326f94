/*
 * Static helpers for popup menus: one places a popup below a component, and the others decide
 * whether a mouse or key event should open one. Mouse triggers depend on the platform and on a
 * single event ID for each branch, and the point must lie inside the component.
 */
package nortania;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public final class PopupMenus {
	private static final Log log = LogManager.getLog("q.ui.menu");

	/**
	 * The popup's origin is the component's bottom-left corner, converted to the coordinates of
	 * the nearest showing ancestor; if no ancestor is showing, nothing is shown.
	 */
	public static void showPopup(final JComponent component, final JPopupMenu popupMenu) {
		Log2.checkNotNull(component);
		Log2.checkNotNull(popupMenu);
		Container parent = component.getParent();
		Point point = SwingUtilities.convertPoint(component, new Point(0, component.getSize().height), parent);
		// climb to the first showing ancestor, keeping the point in its coordinates
		while (!parent.isShowing()) {
			final Container child = parent;
			if ((parent = parent.getParent()) == null) return;
			point = SwingUtilities.convertPoint(child, point, parent);
		}
		popupMenu.show(parent, point.x, point.y);
	}

	public static boolean isPopupTrigger(final JComponent component, final MouseEvent mouseEvent) {
		if (!component.isEnabled()) {
			return false;
		}
		// Because this is fixed at 1, the event-ID checks below always apply.
		final int triggerEventOnly = 1;
		final int id = mouseEvent.getID();
		if (log.isDebugEnabled()) {
			log.debug(mouseEvent.paramString());
		}
		final boolean isTrigger;
		// On MRJ a left click with Ctrl held, or a right click, qualifies; elsewhere only a right
		// click does.
		if (Platform.hasMrj()) {
			if (triggerEventOnly != 0 && id != 501) {
				isTrigger = false;
			} else if (SwingUtilities.isLeftMouseButton(mouseEvent)) {
				isTrigger = ((mouseEvent.getModifiers() & InputEvent.CTRL_MASK) == InputEvent.CTRL_MASK);
			} else {
				isTrigger = SwingUtilities.isRightMouseButton(mouseEvent);
			}
		} else {
			if (triggerEventOnly != 0 && id != 502) {
				isTrigger = false;
			} else {
				isTrigger = SwingUtilities.isRightMouseButton(mouseEvent);
			}
		}
		if (!isTrigger) return false;
		// Mouse events can report points outside the component, so those points are rejected by
		// testing against its size rectangle.
		return new Rectangle(component.getSize()).contains(mouseEvent.getPoint());
	}

	/**
	 * Returns false unless JavaVersion.isJava15 holds and the component is enabled; after that,
	 * only one key code qualifies.
	 */
	public static boolean isPopupKey(final JComponent component, final KeyEvent keyEvent) {
		if (!JavaVersion.isJava15()) return false;
		final boolean b;
		if (!(b = component.isEnabled())) return false;

		if (keyEvent.getKeyCode() == 525) return true;
		return false;
	}

	/**
	 * Copies the time and the coordinates unchanged into a new event on component, with n as its
	 * ID, a fixed modifier value, one click and no popup-trigger flag; the coordinates are not
	 * converted to the new component.
	 */
	public static MouseEvent convertMouseEvent(final Component component, final MouseEvent mouseEvent, final int n) {
		final MouseEvent mouseEvent2 = new MouseEvent(component, n, mouseEvent.getWhen(), 16, mouseEvent.getX(), mouseEvent.getY(), 1, false);
		return mouseEvent2;
	}

	private PopupMenus() {
	}
}
