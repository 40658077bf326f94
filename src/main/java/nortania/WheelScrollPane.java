/*
 * Scroll pane whose mouse wheel scrolls horizontally while Shift is the only modifier held, done
 * by reporting no vertical scroll bar for the length of that one event.
 */
package nortania;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class WheelScrollPane extends JScrollPane {
	/**
	 * True only while a Shift-wheel event is being handled.
	 */
	private boolean shiftWheel;

	public WheelScrollPane() {
		this(null);
	}

	public WheelScrollPane(final Component view) {
		super(view, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	}

	@Override
	public JScrollBar getVerticalScrollBar() {
		if (shiftWheel) return null;
		return super.getVerticalScrollBar();
	}

	@Override
	protected void processMouseWheelEvent(final MouseWheelEvent e) {
		// with only Shift held, hiding the vertical bar makes the wheel scroll horizontally
		if ((e.getModifiers() & 0xF) == InputEvent.SHIFT_MASK) {
			shiftWheel = true;
			try {
				super.processMouseWheelEvent(e);
			} finally {
				// The reset sits in finally so that an exception in the handler cannot leave the
				// vertical bar hidden.
				shiftWheel = false;
			}
		} else {
			super.processMouseWheelEvent(e);
		}
	}
}
