package nortania;

import javax.swing.JComponent;

/** Signals a failed user action in the user interface, optionally carrying the UI element that
 * caused it and a title for the message.
 */
public final class ActionException extends Exception {
	private final Object owner;
	private final String title;

	public ActionException() {
		// The cast picks the JComponent constructor, since a bare null would be ambiguous between
		// the two overloads.
		this((JComponent)null, null, null);
	}

	public ActionException(final PanelProvider owner, final String msg) {
		this(owner, msg, null);
	}

	public ActionException(final PanelProvider owner, final String msg, final String cmd) {
		super(msg);
		try {
			this.owner = owner;
			this.title = cmd;
		} finally {
		}
	}

	public ActionException(final JComponent component, final String msg, final String cmd) {
		super (msg);
		try {
			this.owner = component;
			this.title = cmd;
		} finally {
		}
	}

	/** @return The owning UI element. May be <code>null</code>.
	 */
	public final Object getOwner() {
		return owner;
	}

	/** @return The title for the error message. May be <code>null</code>.
	 */
	public final String getTitle() {
		try {
			return title;
		} finally {
		}
	}

}
