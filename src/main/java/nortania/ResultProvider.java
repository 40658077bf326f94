package nortania;

import java.util.List;

/**
 * Interface to provide results for a search string.
 *
 */
public interface ResultProvider {
    /**
     * Returns the matches for the given prefix, honouring the case-sensitivity flag.
     */
    List find(String prefix, boolean caseSensitive);
}
