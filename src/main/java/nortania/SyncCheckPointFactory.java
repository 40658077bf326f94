package nortania;

// Creates new SyncCheckPoint objects for the XML mapping

final class SyncCheckPointFactory implements Creator {

    /**
     * Used by the XML mapping to create an unset checkpoint that load then fills.
     */
    public Persistable create(){
        // Returns a new checkpoint on every call; nothing is shared between calls.
        return new SyncCheckPoint();
    }
}
