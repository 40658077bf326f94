/*
 * Callback fired by ActionModel whenever listeners are notified.
 */
package nortania;

public interface Trigger {
    void fire();
}
