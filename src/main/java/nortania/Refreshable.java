/*
 * Single-method callback for objects that can be told to refresh.
 */
package nortania;

public interface Refreshable {
    void refresh();
}
