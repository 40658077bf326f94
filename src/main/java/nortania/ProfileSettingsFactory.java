package nortania;

// Creates new ProfileSettings objects for the XML mapping

final class ProfileSettingsFactory implements Creator {

    /**
     * Used by the XML mapping to create default profile settings that load then fills.
     */
    public Persistable create(){
        // Each call returns new settings, so loaded profiles never share them.
        return new ProfileSettings();
    }
}
