package nortania;

/**
 * Objects are equal only when they are the same instance.
 */
final class StrictEquivalence implements Equivalence {
    public boolean equal(Object o, Object o1) {
        return o == o1;
    }

    public int hash(Object o) {
        // Identity hash, consistent with ==, even for classes that override hashCode.
        return System.identityHashCode(o);
    }
}
