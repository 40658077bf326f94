/*
 * Swing Document backed by a TextRoot line model. Reads go through BackwardCharReader's static
 * helpers and edits go to an optional DocumentEditor2. Change notices reach document listeners
 * through an EventDispatcher that listens on the root. Without an editor, insertString and remove
 * do nothing and the document starts non-editable. applyEdit and applyEditAt build a line section
 * with the EditFactory and insert it while holding the root's lock.
 */
package nortania;

import java.util.HashMap;
import java.util.Map;

import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.Segment;

public final class SearchDocument implements Document {
	/**
	 * Stores the values of Document.getProperty and Document.putProperty.
	 */
	private final Map properties = new HashMap<>();
	private final TextRoot root;
	private final EventDispatcher events;
	private final DocumentEditor2 editor;
	private final LineSource3 lineSource;
	private final EditFactory editFactory;
	private boolean editable;

	public SearchDocument(LineSource3 what, DocumentEditor2 editor, CharStore whereTo, EditFactory howTo) {
		Log2.checkNotNull(what);
		Log2.checkNotNull(howTo);
		this.root = new TextRoot(this, whereTo);
		this.lineSource = what;
		this.editor = editor;
		// Editability starts on exactly when an editor was supplied.
		this.editable = editor != null;
		this.editFactory = howTo;
		this.events = new EventDispatcher(this);
		// Registering the dispatcher on the root is what lets root changes reach document
		// listeners and advance getVersion.
		this.root.addListener(this.events);
	}

	public final int getLength() {
		int end;
		// The root's end offset counts one position past the text, so the length is one less;
		// example: end 11 gives 10, and an empty root with end 0 gives 0.
		return (end = this.root.getEndOffset()) > 0 ? end - 1 : end;
	}

	public final void addDocumentListener(DocumentListener list) {
		this.events.addDocumentListener(list);
	}

	public final void removeDocumentListener(DocumentListener list) {
		this.events.removeDocumentListener(list);
	}

	/**
	 * Undoable-edit listeners are accepted and ignored; this class never notifies them.
	 */
	public final void addUndoableEditListener(UndoableEditListener listener) {
	}

	public final void removeUndoableEditListener(UndoableEditListener listener) {
	}

	public final Object getProperty(Object key) {
		return this.properties.get(key);
	}

	public final void putProperty(Object key, Object value) {
		if (key != null) {
			this.properties.put(key, value);
		} else {
			this.properties.remove(key);
		}

	}

	public final String getText(int offset, int length) throws BadLocationException {
		return BackwardCharReader.getText(this, offset, length);
	}

	public final void getText(int offset, int length, Segment txt) throws BadLocationException {
		BackwardCharReader.getTextInto(this, offset, length, txt);
	}

	public final Position getStartPosition() {
		return this.createPosition(0);
	}

	public final Position getEndPosition() {
		// Uses the root end offset, which is one more than getLength for a non-empty document.
		return this.createPosition(this.root.getEndOffset());
	}

	/**
	 * Returns a fixed offset; the position does not follow later inserts or removals.
	 */
	public final Position createPosition(int offset) {
		return new DocumentPosition(this, offset);
	}

	public final Element[] getRootElements() {
		return new Element[]{this.root};
	}

	public final Element getDefaultRootElement() {
		return this.root;
	}

	public final void render(Runnable r) {
		// Rendering under a read lock is not supported; any call throws.
		throw new RuntimeException();
	}

	public final void remove(int offs, int len) throws BadLocationException {
		// With no editor the call does nothing; the editable flag is not consulted here.
		if (this.editor == null) {
			return;
		}

		this.editor.remove(this, offs, len);
	}

	public final void insertString(int offset, String c, AttributeSet attributes) throws BadLocationException {
		if (this.editor == null) {
			return;
		}

		this.editor.insert(this, offset, c);
	}

	public final long getVersion() {
		return this.events.getModificationCount();
	}

	public final LineSource3 getLineSource() {
		return this.lineSource;
	}

	public final TextRoot getRoot() {
		return this.root;
	}

	public final EventDispatcher getEvents() {
		return this.events;
	}

	public final void setEditable(boolean editable) {
		if (editable == this.editable) {
			return;
		}

		// Switching editing on requires an editor; switching it off is always allowed, and setting
		// the same value is a no-op.
		Log2.check(!editable || this.editor != null);
		this.editable = editable;
	}

	public final boolean isEditable() {
		return this.editable;
	}

	public final boolean hasEditor() {
		return this.editor != null;
	}

	public final void flushEvents() {
		this.events.startRecording();
	}

	public final void applyEdit(String text, Marker marker) {
		synchronized(this.root) {
			// Appends the new section after the last line; applyEditAt inserts it at a given line
			// index instead.
			this.root.insertLine(this.editFactory.createSection(this.root, text, marker), this.root.getLineCount());
		}
	}

	public final void applyEditAt(String text, Marker marker, int index) {
		synchronized(this.root) {
			this.root.insertLine(this.editFactory.createSection(this.root, text, marker), index);
		}
	}
}
