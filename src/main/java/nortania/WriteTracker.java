package nortania;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Preferences writer tracking written items. Each track added is checked for
 * duplicate writes.
 * 
 * @see #track(Collection, TypeCheck)
 * @see #track(Persistable, ObjectType)
 * @see #reset(Persistable)
 */
public final class WriteTracker {

    /** Existing nodes that have been written */
    private final Set written = new HashSet();

    /**
     * Initializes tracker with first written object
     * 
     * @param parent write root
     */
    public final void reset(Persistable parent) {
        // The parent is recorded first, so a child writing its own parent as an owned object is
        // reported as a duplicate.
        written.clear();
        written.add(parent);
    }

    /**
     * Tracks all items found in {@code collection} if the type is the
     * object type. In case a node is written more than once, a
     * {@link SettingsException} is thrown.
     * <p>
     * Nothing is done if the collection is <code>null</code>.
     * 
     * @param collection object that has been found within a persistable node
     * @param type declared type 
     */
    public final void track(Collection collection, TypeCheck type) {
        if (collection == null) return;

        // Only anyObjectType collections are checked; any other type returns without looking at
        // the elements. The elements must be Persistable, or the cast throws ClassCastException.
        if (type instanceof ObjectType && type == ObjectTypes.anyObjectType) {
            // Only object-typed elements are checked
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                Object o = it.next();
                markWritten((Persistable)o);                
            }
        }
    }

    /**
     * Tracks a single item if the type is the object type.
     * 
     * @param obj object that has been found within a persistable node
     * @param type declared type; only {@code Object} typed items are tracked
     */
    public final void track(Persistable obj, ObjectType type) {
        if (obj == null) return;
        // Reference-typed values may be shared, so they are not tracked.
        if (type != ObjectTypes.anyObjectType) return;
        markWritten(obj);
    }

    /**
     * Checks uniqueness of object writing.
     * 
     * @param o object
     */
    private void markWritten(Persistable o) {
        // Uses equals and hashCode of the objects, not identity.
        if (written.contains(o)) {
            // SettingsException is thrown undeclared through callers that declare nothing.
            throw sneakyThrow(new SettingsException("Object '" + o + "' has been " +
            		"written twice."));
        }
        written.add(o);
    }

    /** Throws the given exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
