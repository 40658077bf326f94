package nortania;

// Creates new EncodingSettings objects for the XML mapping

final class EncodingSettingsFactory implements Creator {

    /**
     * Used by the XML mapping to create empty encoding settings that load then fills.
     */
    public Persistable create(){
        // Each call returns a new object, so separate loads never share settings.
        return new EncodingSettings();
    }
}
