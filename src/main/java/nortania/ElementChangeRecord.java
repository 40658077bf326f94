/*
 * Collects the elements added and removed under one document's default root for a document event,
 * and returns them as arrays in recording order.
 */
package nortania;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.text.Element;

public final class ElementChangeRecord implements DocumentEvent.ElementChange {
	private final List added;
	private final List removed;
	private final Element root;

	public final void addChildAdded(final Element child) {
		added.add(child);
	}

	public final void addChildRemoved(final Element child) {
		removed.add(child);
	}

	public final Element getElement() {
		return root;
	}

	/**
	 * Always 0, wherever the children actually changed.
	 */
	public final int getIndex() {
		return 0;
	}

	/**
	 * Builds a fresh array on each call, so callers cannot alter the recorded list through it.
	 */
	public final Element[] getChildrenRemoved() {
		return (Element[]) removed.toArray(new Element[removed.size()]);
	}

	public final Element[] getChildrenAdded() {
		return (Element[]) added.toArray(new Element[added.size()]);
	}

	public ElementChangeRecord(final SearchDocument document) {
		this.added = new ArrayList();
		this.removed = new ArrayList();
		this.root = document.getDefaultRootElement();
	}
}
