/*
 * Creates empty DateFormatSettings instances for the class registry.
 */
package nortania;

final class DateFormatSettingsFactory implements Creator{

    public final Persistable create() {
        return new DateFormatSettings();
    }

}
