package nortania;

/**
 * Provides the search options.
 *
 */
public interface SearchOptionsHolder {

    public SearchOptions getSearchOptions();

    /**
     * The meaning of the flags is defined by the implementations.
     */
    public int getFlags();
}
