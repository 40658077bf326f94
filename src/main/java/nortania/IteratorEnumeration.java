/*
 * Adapts an Iterator to the Enumeration interface by forwarding calls; a null iterator acts as
 * empty, so hasMoreElements returns false and nextElement throws NoSuchElementException.
 */
package nortania;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Enumeration which iterates an iterator.
 */
public final class IteratorEnumeration implements Enumeration {
	private final Iterator iterator;

	/**
	 * Erzeugt ein neues, read-only Objekt.
	 */
	public IteratorEnumeration(final Iterator iterator) {
		this.iterator = iterator;
	}

	public final boolean hasMoreElements() {
		return iterator != null && iterator.hasNext();
	}

	public final Object nextElement() {
		if (iterator == null) throw new NoSuchElementException();
		return iterator.next();
	}
}
