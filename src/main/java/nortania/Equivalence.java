/*
 * Interface for a pluggable equality test with matching hash, exposing two shared instances named
 * strict and lenient.
 */
package nortania;

public interface Equivalence {
    boolean equal(Object o, Object o1);
    int hash(Object o);

    Equivalence strict = new StrictEquivalence();
    Equivalence lenient = new LenientEquivalence();
}
