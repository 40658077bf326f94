/*
 * Must run on the Swing event thread. Each call makes every editor in the group notify its
 * listeners. The first call also selects the group's default viewport, focuses its editor and
 * applies TextWrapper.selectReplacement to it.
 */
package nortania;

import java.util.Iterator;

public final class FocusRestorer {
	private final EditorGroup container;
	private boolean needsFocus;

	public final void restoreFocus() {
		SwingThreads.assertEdt();
		final Iterator iter = container.iterator();
		while (iter.hasNext()) {
			((CodeViewport) iter.next()).getEditor().notifyListeners();
		}
		if (!needsFocus) {
			return;
		}
		// The flag is cleared before the focused viewport is checked, so focus is tried at most
		// once, even if no viewport has focus.
		needsFocus = false;
		container.selectDefault();
		final CodeViewport window = container.getFocused();
		if (window == null) {
			return;
		}
		window.getEditor().requestFocusInWindow();
		TextWrapper.selectReplacement(window, true);
	}

	public FocusRestorer(final EditorGroup container) {
		this.needsFocus = true;
		Log2.checkNotNull(container);
		this.container = container;
	}
}
