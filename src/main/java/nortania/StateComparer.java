/*
 * Decides whether two Persistable objects hold equal saved state by having each write itself into
 * a StateRecorder and comparing the recorded values field by field. Nested objects in
 * anyObjectType mode are compared recursively, and each successful comparison maps the first
 * object to its counterpart. Reference-mode fields only queue a StateComparer pair, which areEqual
 * checks last, once the map is complete.
 */
package nortania;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StateComparer {
    private Persistable first;
    private Persistable second;

    public StateComparer() {}

    /**
     * Passes only if the whole graph matches and each queued reference, on the second side, points
     * to the very object its first-side target was matched with. A reference to an object that was
     * never compared deeply has no map entry and fails.
     */
    public static boolean areEqual(Persistable first, Persistable second) {
        Map firstReferences = new HashMap();
        List objectComparisons = new ArrayList();
        boolean passed = compareStates(first, second, objectComparisons, firstReferences);
        if (!passed) {
            return false;
        }
        for (Object objectComparison1 : objectComparisons) {
            StateComparer objectComparison = (StateComparer) objectComparison1;
            Object mappedFirst = firstReferences.get(objectComparison.first);
            if (mappedFirst != objectComparison.second) {
                return false;
            }
        }
        return true;
    }

    static boolean compareStates(Persistable firstState, Persistable secondState, List pendingObjectComparisons, Map firstReference) {
        try {
            StateRecorder firstRecorder = new StateRecorder();
            StateRecorder secondRecorder = new StateRecorder();
            firstState.save(firstRecorder);
            secondState.save(secondRecorder);
            // Both states must write exactly the same field names.
            if (!firstRecorder.values.keySet().equals(secondRecorder.values.keySet())) {
                return false;
            }
            for (Object o : firstRecorder.values.keySet()) {
                String key = (String) o;
                Object firstValue = firstRecorder.values.get(key);
                Object secondValue = secondRecorder.values.get(key);
                if ((firstValue == null) && (secondValue == null)) {
                    continue;
                }
                if ((firstValue == null) || (secondValue == null)) {
                    return false;
                }
                // An Integer never matches a Long of equal value, because the classes must be the
                // same.
                if (firstValue.getClass() != secondValue.getClass()) {
                    return false;
                }
                if (firstValue instanceof ObjectValue) {
                    ObjectValue ov = (ObjectValue) firstValue;
                    if (!ov.matches((ObjectValue) secondValue, pendingObjectComparisons, firstReference)) {
                        return false;
                    }
                }
                else {
                    if (secondValue instanceof CollectionValue) {
                        CollectionValue cv = (CollectionValue) firstValue;
                        if (!cv.matches((CollectionValue) secondValue, pendingObjectComparisons, firstReference)) {
                            return false;
                        }
                    }
                    else if (!firstValue.equals(secondValue)) {
                        return false;
                    }
                }
            }

            // Recorded only after every field matched, so areEqual can resolve references to this
            // object.
            firstReference.put(firstState, secondState);
            return true;
        }
        catch (RuntimeException ex) {
            return false;
        }
    }

    StateComparer(Persistable first, Persistable second) {
        this.first = first;
        this.second = second;
    }


}
