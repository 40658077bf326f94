package nortania;

// Creates new Profiles objects for the XML mapping

final class ProfilesFactory implements Creator {

    /**
     * Used by the XML mapping to create an empty profile list that load then fills.
     */
    public Persistable create(){
        // Each call returns a new, empty list, so loads never share state.
        return new Profiles();
    }
}
