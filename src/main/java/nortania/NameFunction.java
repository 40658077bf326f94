/*
 * Adapts any SyncItem to Namer by returning its getName value.
 */
package nortania;

public final class NameFunction implements Namer {

    public final String getName(Object obj) {
        return ((SyncItem) obj).getName();
    }
}
