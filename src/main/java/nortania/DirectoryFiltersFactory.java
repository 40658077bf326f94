package nortania;

// Creates new DirectoryFilters objects for the XML mapping

final class DirectoryFiltersFactory implements Creator {

    /**
     * Used by the XML mapping to create the default filters that load then fills.
     */
    public Persistable create(){
        // Each call returns a new object, so separate loads never share filters.
        return new DirectoryFilters();
    }
}
