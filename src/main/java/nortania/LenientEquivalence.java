package nortania;

/**
 * Objects are compared with equals and hashed with hashCode; null equals only null.
 */
final class LenientEquivalence implements Equivalence {
    public boolean equal(Object o, Object o1) {
        return o == null ? o1 == null : o.equals(o1);
    }

    /**
     * Null hashes to 0, which agrees with equal, where null equals only null.
     */
    public int hash(Object o) {
        return o == null ? 0 : o.hashCode();
    }
}
