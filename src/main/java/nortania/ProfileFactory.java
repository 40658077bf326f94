package nortania;

// Creates new Profile objects for the XML mapping

final class ProfileFactory implements Creator {

    /**
     * Used by the XML mapping to create an empty profile that load then fills.
     */
    public Persistable create(){
        // Each call returns a new instance, so loaded profiles never share state.
        return new Profile();
    }
}
