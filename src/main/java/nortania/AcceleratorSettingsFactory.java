package nortania;

// Creates new AcceleratorSettings objects for the XML mapping

final class AcceleratorSettingsFactory implements Creator {

    /**
     * Used by the XML mapping to make the empty object that load then fills in.
     */
    public Persistable create(){
        return new AcceleratorSettings();
    }
}
