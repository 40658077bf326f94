package nortania;

// Creates new CompareSettings objects for the XML mapping

final class CompareSettingsCreator implements Creator {

    /**
     * Used by the XML mapping to create default compare settings that load then fills.
     */
    public Persistable create(){
        // Each call returns a new instance, so loaded settings are never shared.
        return new CompareSettings();
    }
}
