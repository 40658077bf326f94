/*
 * Swing DocumentEvent for one insert or remove. The offset, length and type are fixed at
 * construction. The list of LineEdit changes and the ElementChangeRecord of added and removed
 * lines keep growing through addChange while the edit runs.
 */
package nortania;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;
import javax.swing.text.Element;

public final class DocumentChangeEvent implements DocumentEvent {
	private final List changes;
	private final SearchDocument document;
	private final int offset;
	private final int length;
	private final DocumentEvent.EventType type;
	private final ElementChangeRecord elementChange;

	public final int getOffset() {
		return offset;
	}

	public final int getLength() {
		return length;
	}

	public final Document getDocument() {
		return document;
	}

	public final DocumentEvent.EventType getType() {
		return type;
	}

	/**
	 * Only the document's default root element reports a change; any other element gets null.
	 */
	public final DocumentEvent.ElementChange getChange(final Element element) {
		if (element == document.getDefaultRootElement()) {
			return elementChange;
		}
		return null;
	}

	/**
	 * A read-only view, so it still shows changes added after it was returned.
	 */
	public final List getChanges() {
		return Collections.unmodifiableList(changes);
	}

	/**
	 * Either line may be null: left is recorded as added and right as removed, and the change is
	 * appended in every case, even when both lines are null.
	 */
	public final void addChange(final TextLine left, final TextLine right, final LineEdit change) {
		if (left != null) {
			elementChange.addChildAdded(left);
		}
		if (right != null) {
			elementChange.addChildRemoved(right);
		}
		changes.add(change);
	}

	public DocumentChangeEvent(final SearchDocument document, final int offset, final int length,
			final DocumentEvent.EventType type) {
		this.changes = new ArrayList();
		this.document = document;
		this.offset = offset;
		this.length = length;
		this.type = type;
		this.elementChange = new ElementChangeRecord(document);
	}
}
