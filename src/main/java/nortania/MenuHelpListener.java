/*
 * Reports the short description of the highlighted menu item to a StatusListener while one frame's
 * menu is open. install adds a window listener that subscribes this object to the shared
 * MenuSelectionManager when the frame opens and unsubscribes it when the frame closes. Each
 * selection change calls stateChanged, which checks that the menu bar or popup belongs to this
 * frame and passes the item's ShortDescription client property, or null, to the callback.
 */
package nortania;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class MenuHelpListener implements ChangeListener {
	private final StatusListener callback;
	private final JFrame frame;

	public static MenuHelpListener install(final JFrame frame, final StatusListener callback) {
		final MenuHelpListener menuHelpListener = new MenuHelpListener(callback, frame);
		frame.addWindowListener(new MenuHelpWindowListener(menuHelpListener));
		return menuHelpListener;
	}

	private MenuHelpListener(final StatusListener callback, final JFrame frame) {
		this.callback = callback;
		this.frame = frame;
	}

	public final void stateChanged(final ChangeEvent changeEvent) {
		final MenuElement[] selectedPath;
		String description = null;
		boolean inFrame = false;
		// The path needs a root menu bar or popup plus at least one element below it before any
		// item can be described.
		if ((selectedPath = MenuSelectionManager.defaultManager().getSelectedPath()) != null && selectedPath.length >= 2) {
			MenuElement menuElement;
			if ((menuElement = selectedPath[0]) == this.frame.getJMenuBar()) {
				inFrame = true;
			} else if (menuElement instanceof JPopupMenu) {
				final JPopupMenu popupMenu;
				final Component component;
				// A popup counts as this frame's only when the component that opened it sits in
				// this frame; popups with no invoker are ignored.
				if ((component = (popupMenu = (JPopupMenu)menuElement).getInvoker()) != null && SwingUtilities.getWindowAncestor(component) == this.frame) {
					inFrame = true;
				}
			}
			if (inFrame) {
				if (selectedPath[selectedPath.length - 1] instanceof JMenuItem) {
					final JMenuItem menuItem;
					description = (String)(menuItem = (JMenuItem)selectedPath[selectedPath.length - 1]).getClientProperty("ShortDescription");
				} else {
					description = null;
				}
			}
		} else {
			description = null;
		}
		// This runs on every change, including selections in other windows' menus, which send null
		// and clear the text.
		this.callback.onMenuHelp(description);
	}
}
