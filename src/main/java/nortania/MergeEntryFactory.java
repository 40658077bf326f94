package nortania;

// Creates new MergeEntry objects for the XML mapping

final class MergeEntryFactory implements Creator {

    /**
     * Used by the XML mapping to create an empty entry that load then fills.
     */
    public Persistable create(){ return new MergeEntry(); }
}
