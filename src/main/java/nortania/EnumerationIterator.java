package nortania;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator which iterates an enumeration.
 */
public final class EnumerationIterator implements Iterator {
	private final Enumeration enumeration;

	public EnumerationIterator(final Enumeration enumeration) {
		// A null enumeration is accepted and behaves as an empty iterator.
		this.enumeration = enumeration;
	}

	public final boolean hasNext() {
		return enumeration != null && enumeration.hasMoreElements();
	}

	public final Object next() {
		// Matches hasNext returning false: next on a null enumeration fails as it does on an
		// exhausted one.
		if (enumeration == null) throw new NoSuchElementException();
		return enumeration.nextElement();
	}
}
