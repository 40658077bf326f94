/*
 * Minimal item contract: a display name and a key.
 */
package nortania;

public interface SyncItem {
    String getName();

    Object getKey();
}
