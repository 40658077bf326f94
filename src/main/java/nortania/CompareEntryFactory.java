package nortania;

// Creates new CompareEntry objects for the XML mapping

final class CompareEntryFactory implements Creator {

    /**
     * Used by the XML mapping to create an empty entry that load then fills.
     */
    public Persistable create(){
        return new CompareEntry();
    }
}
