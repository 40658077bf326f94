package nortania;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Turns line edits into Swing document events. Each change is bracketed by beginInsert or
 * beginRemove and then endEdit, and changes cannot nest.
 */
public final class EventDispatcher implements LineListener {
	private final List listeners = new ArrayList();
	private final SearchDocument document;
	private long version;
	private boolean recording;

	/**
	 * Event of the insert or remove currently in progress, or null between
	 * changes.
	 */
	private DocumentChangeEvent pendingChange;

	/**
	 * Adds a line change to the pending event once recording has been started.
	 */
	public final void onChange(final TextLine left, final TextLine right, final LineEdit change) {
		// Edits arriving before startRecording are dropped, so they need no pending event.
		if (!recording) {
			return;
		}
		Log2.checkNotNull(pendingChange);
		pendingChange.addChange(left, right, change);
	}

	public final void startRecording() {
		this.recording = true;
	}

	public final long getModificationCount() {
		return version;
	}

	public final void addDocumentListener(final DocumentListener listener) {
		listeners.add(listener);
	}

	public final void removeDocumentListener(final DocumentListener listener) {
		listeners.remove(listener);
	}

	public final void beginInsert(final int offset, final int length) {
		Log2.check(this.pendingChange == null);
		// The version counts every begun change, whether or not any listener is registered.
		this.version++;
		this.pendingChange = new DocumentChangeEvent(document, offset, length, DocumentEvent.EventType.INSERT);
	}

	public final void beginRemove(final int offset, final int length) {
		Log2.check(this.pendingChange == null);
		this.version++;
		pendingChange = new DocumentChangeEvent(document, offset, length, DocumentEvent.EventType.REMOVE);
	}

	public final void endEdit() {
		Log2.checkNotNull(pendingChange);
		// Listeners are notified in the order they were added.
		final Iterator iter = listeners.iterator();
		while (iter.hasNext()) {
			final DocumentListener next = (DocumentListener) iter.next();
			if (pendingChange.getType() == DocumentEvent.EventType.INSERT) {
				next.insertUpdate(pendingChange);
				continue;
			}
			if (pendingChange.getType() == DocumentEvent.EventType.REMOVE) {
				next.removeUpdate(pendingChange);
				continue;
			}
			Log2.check(false);
		}
		// Cleared only after all listeners return, so a listener starting a new change fails the
		// check in beginInsert or beginRemove.
		pendingChange = null;
	}

	public EventDispatcher(final SearchDocument document) {
		this.document = (SearchDocument) Log2.checkNotNull(document);
	}
}
