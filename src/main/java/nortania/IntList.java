/*
 * Collects int values in insertion order and copies them into a fresh int array, as tree model
 * events need for child indices.
 */
package nortania;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Collects int values and returns them as an array.
 */
final class IntList {
	private final List values = new ArrayList();

	public final void add(int index) {
		values.add(new Integer(index));
	}

	/**
	 * Each call builds a new array; an empty list yields length zero.
	 */
	public final int[] toArray() {
		int[] result = new int[values.size()];
		int i = 0;
		for (Iterator iter = values.iterator(); iter.hasNext(); ) {
			result[i] = ((Integer)iter.next()).intValue();
			i += 1;
		}
		return result;
	}

	public final String toString() {
		return values.toString();
	}
}
