/*
 * Wraps a collection captured from a Persistable's saved state together with a comparison mode, so
 * that StateComparer can compare two captured collections element by element in iteration order.
 * Depending on the mode, element pairs are compared by equals, compared deeply as Persistable
 * states, or queued for a later reference check.
 */
package nortania;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class CollectionValue {
    private final Collection items;
    private final TypeCheck mode;

    public CollectionValue(Collection items, TypeCheck mode) {
        this.items = items;
        this.mode = mode;
    }

    /**
     * Returns false at the first mismatch in mode, size, nullness or element pair. Elements are
     * paired by position, so both collections need the same iteration order: [a, b] against [b, a]
     * fails unless a equals b.
     */
    public final boolean matches(CollectionValue secondCollection, List objectComparisons, Map firstReferences) {
        if (this.mode != secondCollection.mode) {
            return false;
        }

        if (this.items.size() != secondCollection.items.size()) {
            return false;
        }
        Iterator firstIterator = this.items.iterator();
        Iterator secondIterator = secondCollection.items.iterator();
        while (firstIterator.hasNext()) {
            Object firstObject = firstIterator.next();
            Object secondObject = secondIterator.next();
            if ((firstObject == null) && (secondObject == null)) {
                continue;
            }
            if ((firstObject == null) || (secondObject == null)) {
                return false;
            }
            // Reference mode only queues the pair, so this loop never fails on it.
            // StateComparer.areEqual later requires the first element to have been matched with
            // this exact second element.
            if (this.mode == ObjectTypes.referenceType) {
                objectComparisons.add(new StateComparer((Persistable)firstObject, (Persistable)secondObject));
            }
            else {
                if (this.mode == ObjectTypes.anyObjectType) {
                    if (!StateComparer.compareStates((Persistable)firstObject, (Persistable)secondObject, objectComparisons, firstReferences)) {
                        return false;
                    }
                }
                else {
                    Log2.check(!(firstObject instanceof Persistable));
                    if (!firstObject.equals(secondObject)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object second) {
        throw new SyncException();
    }
}
