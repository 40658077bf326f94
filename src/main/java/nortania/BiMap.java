/*
 * Keeps a one-to-one map between keys and values with two HashMaps, forward from key to value and
 * reverse from value to key, and every mutating method updates both. Lookups by key use forward
 * and lookups by value use reverse, while size, equality, hash code and the read-only views come
 * from forward alone.
 */
package nortania;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class BiMap implements Map {
	private final Map forward = new HashMap();
	private final Map reverse = new HashMap();
	
	public BiMap () {
		;
	}
	
	/**
	 * Takes a value, not a key: reverse yields its key, both entries are removed, and that key is
	 * returned. With a→1, removeKey(1) empties both maps and returns a.
	 */
	public final Object removeKey (Object key) {
		Log2.checkNotNull(key);
		Object value = this.reverse.get(key);
		Object oldKey = this.forward.remove(value);
		Log2.check(!this.reverse.containsKey(key) || key.equals(oldKey), "");
		Object removed = this.reverse.remove(key);
		Log2.check(value == null || !this.forward.containsKey(value) || value.equals(removed), "");
		return removed;
	}
	
	public final Object getByValue (Object value) {
		return this.reverse.get(value);
	}
	
	public final int size () {
		return this.forward.size();
	}
	
	public final boolean isEmpty () {
		return this.forward.isEmpty();
	}
	
	public final boolean containsKey (Object key) {
		return this.forward.containsKey(key);
	}
	
	public final boolean containsValue (Object value) {
		return this.reverse.containsKey(value);
	}
	
	public final Object get (Object key) {
		return this.forward.get(key);
	}
	
	/**
	 * Any pair that already uses the key or the value is dropped before the new pair is stored.
	 * With a→1 and b→2, put(a, 2) leaves only a→2 and returns 1.
	 */
	public final Object put (Object key, Object value) {
		Log2.checkNotNull(key);
		Log2.checkNotNull(value);
		Object oldValue = this.forward.get(key);
		Object oldKey = this.reverse.get(value);
		this.reverse.remove(oldValue);
		this.forward.remove(oldKey);
		this.reverse.put(value, key);
		return this.forward.put(key, value);
	}
	
	public final Object remove (Object key) {
		Log2.checkNotNull(key);
		Object value = this.forward.get(key);
		Object oldKey = this.reverse.remove(value);
		Log2.check(!this.forward.containsKey(key) || key.equals(oldKey), "");
		Object removed = this.forward.remove(key);
		Log2.check(value == null || !this.reverse.containsKey(value) || value.equals(removed), "");
		return removed;
	}
	
	public final void putAll (Map other) {
		Iterator i = other.keySet().iterator();
		
		while (i.hasNext()) {
			Object key = i.next();
			this.put(key, other.get(key));
		}
		
	}
	
	public final void clear () {
		this.forward.clear();
		this.reverse.clear();
	}
	
	public final Set keySet () {
		return Collections.unmodifiableSet(this.forward.keySet());
	}
	
	public final Collection values () {
		return Collections.unmodifiableCollection(this.forward.values());
	}
	
	public final Set entrySet () {
		return Collections.unmodifiableSet(this.forward.entrySet());
	}
	
	public final boolean equals (Object obj) {
		return this.forward.equals(obj);
	}
	
	public final int hashCode () {
		return this.forward.hashCode();
	}
	
	public final String toString () {
		return this.forward.toString() + " --- " + this.reverse.toString();
	}
}
