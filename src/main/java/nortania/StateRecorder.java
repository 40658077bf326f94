/*
 * Captures what a Persistable writes in save as a map from setting name to value, which
 * StateComparer reads directly. The primitive setters box into the same wrapper types as their
 * object overloads, so equals can compare them. If a name is written twice, the last value is
 * kept.
 */
package nortania;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

final class StateRecorder extends ForwardingReader implements SettingsWriter {
    StateRecorder() {
        super(ForwardingReader.EMPTY);
    }

    final Map values = new HashMap();

    public final void setBoolean(String name, Boolean value) {
        this.values.put(name, value);
    }

    public final void setBoolean(String name, boolean value) {
        this.setBoolean(name, (Boolean)value);
    }

    public final void setInteger(String name, Integer value) {
        this.values.put(name, value);
    }

    public final void setInt(String name, int value) {
        this.setInteger(name, (Integer)value);
    }

    public final void setLong(String name, Long value) {
        this.values.put(name, value);
    }

    public final void setLong(String name, long value) {
        this.setLong(name, (Long)value);
    }

    public final void setString(String name, String value) {
        this.values.put(name, value);
    }

    /**
     * setPersistable compares deeply, while setPersistableOrDefault only checks the reference
     * later. In the same way, the two collection setters choose per-element equals or deep
     * per-element comparison.
     */
    public final void setPersistable(String name, Persistable value) {
        this.values.put(name, new ObjectValue(value, ObjectTypes.anyObjectType));
    }

    public final void setPersistableOrDefault(String name, Persistable value) {
        this.values.put(name, new ObjectValue(value, ObjectTypes.referenceType));
    }

    public final void setCollection(String name, Collection value) {
        this.values.put(name, new CollectionValue(value, ObjectTypes.stringType));
    }

    public final void setCollectionOrDefault(String name, Collection value) {
        this.values.put(name, new CollectionValue(value, ObjectTypes.anyObjectType));
    }


}
