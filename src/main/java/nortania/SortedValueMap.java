package nortania;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Map-like object, which uses only the value of the highest key.
 */
public final class SortedValueMap {

	private final SortedMap map = new TreeMap();

	/**
	 * Null keys are rejected; a null value removes the key instead of storing null.
	 */
	public final void put(final Comparable key, final Object value) {
		Log2.checkNotNull(key);

		if (value != null) map.put(key, value);
		else
			map.remove(key);
	}

	/**
	 * Returns the value of the greatest key, or null when the map is empty.
	 */
	public final Object lastValue() {
		return map.size() == 0 ? null : map.get(map.lastKey());
	}
}
