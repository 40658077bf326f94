/*
 * Adds type-ahead search to a component: a printable character or a paste opens a SearchPopup on
 * the window's layered pane, and while it is open every key goes to it. Subclasses give the popup
 * width, find a match for a term from a start index and direction, and apply a chosen match. The
 * constructor attaches listeners for keys, the enabled property and focus loss. The popup field is
 * null whenever no search is open.
 */
package nortania;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

public abstract class TypeAheadHandler {

	final JComponent component;

	SearchPopup popup;

	protected TypeAheadHandler(JComponent component) {
		this.component = (JComponent) Log2.checkNotNull(component);
		component.addKeyListener(new KeyForwarder(this));
		component.addPropertyChangeListener("enabled", new EnabledWatcher(this));
		component.addFocusListener(new FocusLostHandler(this));
	}

	protected abstract int getPopupWidth();

	protected abstract int findMatchIndex(String term, int start, int dir);

	protected abstract void applySuggestion(int index);

	protected final void refreshPopup() {
		if (popup == null)
			return;
		popup.refreshMatch();
	}

	final void hidePopup() {
		if (popup != null) {
			popup.close();
			// Clearing the field makes the next key open a new popup instead of being forwarded to
			// the closed one.
			popup = null;
		}
	}

	private void showPopup(String term) {
		JRootPane rootPane = component.getRootPane();
		// A component outside any window has no root pane, so no popup is shown.
		if (rootPane == null) {
			hidePopup();
		} else {
			JLayeredPane parent = rootPane.getLayeredPane();
			popup = new SearchPopup(this, parent, term, getPopupWidth());
			Dimension pref = popup.getPreferredSize();
			Container ref = component.getParent();
			Point pos = ref.getLocationOnScreen();
			SwingUtilities.convertPointFromScreen(pos, parent);
			// Places the popup just above the parent's top edge, clamped to 0; a parent at y 40
			// with a popup 25 high gives y 15, and a popup 60 high gives 0.
			pos.y = Math.max(0, pos.y - pref.height);
			popup.setLocation(pos);
		}
	}

	// Forwards keys to an open popup, otherwise opens one on paste or on a printable character.
	static void handleKeyEvent(TypeAheadHandler handler, KeyEvent event) {
		if (event.isConsumed())
			return;
		if (handler.popup != null) {
			handler.popup.processKeyEvent(event);
			return;
		}
		// When Platform.hasMrj() is true, Meta is the shortcut key instead of Control.
		boolean shortcutDown = Platform.hasMrj() ? event.isMetaDown() : event
				.isControlDown();
		if (shortcutDown && event.getKeyCode() == KeyEvent.VK_V
				&& event.getID() == KeyEvent.KEY_PRESSED) {
			Transferable transferable = ComponentUtils
					.getClipboardContents(handler);
			if (transferable != null) {
				try {
					handler.showPopup(transferable.getTransferData(
							DataFlavor.stringFlavor).toString());
				} catch (UnsupportedFlavorException | IOException e) {
					// clipboard holds no usable text
				}
			}
			// The paste key is consumed even when the clipboard is empty or holds no text, so no
			// other handler also acts on it.
			event.consume();
			return;
		}
		// Only KEY_TYPED events without Alt, Ctrl or Meta start a search; Shift is allowed, so
		// capitals still open the popup.
		if (!(event.isAltDown() | event.isControlDown() | event.isMetaDown())
				&& event.getID() == KeyEvent.KEY_TYPED) {
			char ch = event.getKeyChar();
			// Accepts letters and digits in any script plus visible ASCII from '!' to '~'; space
			// and control characters do not open the popup.
			if (Character.isLetterOrDigit(ch) || (ch > ' ' && ch < '\u007f')) {
				handler.showPopup(String.valueOf(ch));
				event.consume();
			}
		}
	}
}
