/*
 * Holds one key-value mapping as a node in a singly linked chain, caching the key's hash and
 * storing the key in a masked form that getKey unmasks through CustomHashMap.unmaskNull.
 */
package nortania;

import java.util.Map;

/**
 * One entry in the hashtable.
 */
final class HashEntry implements Map.Entry {

    final int hash;
    final Object key;
    Object value;
    HashEntry next;

    HashEntry(int hash, Object key, Object value, HashEntry next) {
        this.hash = hash;
        this.key = key;
        this.value = value;
        this.next = next;
    }

    public Object getKey() {
        return CustomHashMap.unmaskNull(key);
    }

    public Object getValue() {
        return value;
    }

    /**
     * Returns the value being replaced, as the Map.Entry contract requires.
     */
    public Object setValue(Object newValue) {
        Object oldValue = value;
        value = newValue;
        return oldValue;
    }

    public String toString() {
        return getKey() + "=" + value;
    }
}
