/*
 * Creates a default CompareSettings3 each time the registry needs one.
 */
package nortania;

final class CompareSettingsProvider implements Creator {
    public final Persistable create() {
        return new CompareSettings3();
    }
}
