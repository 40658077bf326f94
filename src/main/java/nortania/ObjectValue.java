/*
 * Holds one Persistable field captured from a saved state, together with the mode in which
 * StateComparer compares it against the same field of another state.
 */
package nortania;

import java.util.List;
import java.util.Map;

final class ObjectValue {
    private final Persistable reference;
    private final ObjectType mode;

    public ObjectValue(Persistable reference, ObjectType mode) {
        this.reference = reference;
        this.mode = mode;
    }

    /**
     * Two nulls match. Reference mode defers the check by queuing the pair and returning true.
     * anyObjectType compares both states recursively, and a successful match records the pair in
     * firstRefValues.
     */
    public final boolean matches(ObjectValue secondObjectRef, List objectComparisons, Map firstRefValues) {
        if (this.mode != secondObjectRef.mode) {
            return false;
        }
        if ((this.reference == null) && (secondObjectRef.reference == null)) {
            return true;
        }
        if ((this.reference == null) || (secondObjectRef.reference == null)) {
            return false;
        }
        if (this.mode == ObjectTypes.referenceType) {
            objectComparisons.add(new StateComparer(this.reference, secondObjectRef.reference));
            return true;
        }
        if (this.mode == ObjectTypes.anyObjectType) {
            return StateComparer.compareStates(this.reference, secondObjectRef.reference, objectComparisons, firstRefValues);
        }

        Log2.check(!(this.reference instanceof Persistable));
        return this.reference.equals(secondObjectRef.reference);
    }

    @Override
    public final boolean equals(Object obj) {
        throw new SyncException();
    }
}
