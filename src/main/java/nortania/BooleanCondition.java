/*
 * Single-method callback that answers a yes/no question when test() is called.
 */
package nortania;

public interface BooleanCondition {
   boolean test();
}
