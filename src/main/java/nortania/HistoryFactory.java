package nortania;

// Creates new HistoryList objects for the XML mapping

final class HistoryFactory implements Creator {

    /**
     * Used by the XML mapping to create the empty history that load then fills.
     */
    public Persistable create(){
        return new HistoryList();
    }
}
