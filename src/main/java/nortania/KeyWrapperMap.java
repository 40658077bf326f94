/*
 * Map facade that wraps each key in an IdentityKey before storing or looking it up, so matching
 * follows IdentityKey's equality rather than the key's own. keys unwraps them into a new HashSet
 * that is separate from the map.
 */
package nortania;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class KeyWrapperMap {
    private final Map map;

    public KeyWrapperMap() {
        this(new HashMap());
    }

    public KeyWrapperMap(Map map) {
        this.map = map;
    }

    public Object get(Object key) {
        return this.map.get(new IdentityKey(key));
    }

    public void put(Object key, Object value) {
        this.map.put(new IdentityKey(key), value);
    }

    public void clear() {
        this.map.clear();
    }

    public Set keys() {
        Set set = this.map.keySet();
        Set set2 = new HashSet();
        Iterator iterator = set.iterator();

        while (iterator.hasNext()) {
            IdentityKey key;
            key = (IdentityKey) iterator.next();
            set2.add(key.value);
        }

        return set2;
    }
}
