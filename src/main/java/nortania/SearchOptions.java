package nortania;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * User settings related to text search and replacement.
 *
 */
public final class SearchOptions implements Persistable {

    //
    // instance members
    //

    private final RecentFileList previousSearches = new RecentFileList();
    private final RecentFileList previousReplaces = new RecentFileList();
    private boolean caseSensitive;
    private boolean backward;
    private boolean entireScope;

    //
    // search options access
    //

    /**
     * Determines if search is case-sensitive.
     */
    public boolean isCaseSensitive() {
        return caseSensitive;
    }

    /**
     * Sets the case-sensitive flag to a specified value.
     */
    public void setCaseSensitive(final boolean value) {
        caseSensitive = value;
    }

    /**
     * Determines if search goes backwards.
     */
    public boolean isBackward() {
        return backward;
    }

    /**
     * Sets the direction flag to a specified value.
     */
    public void setBackward(final boolean value) {
        backward = value;
    }

    /**
     * Determines if search covers the entire scope.
     */
    public boolean isEntireScope() {
        return entireScope;
    }

    /**
     * Sets the scope flag to a specified value.
     */
    public void setEntireScope(final boolean value) {
        entireScope = value;
    }

    //
    // history access
    //

    /**
     * Returns all recently provided search expressions.
     */
    public List getPreviousSearches() {
        // A read-only view; changes go through the add methods.
        return Collections.unmodifiableList(previousSearches.entries());
    }

    /**
     * Returns all recently provided replacement strings.
     */
    public List getPreviousReplaces() {
        return Collections.unmodifiableList(previousReplaces.entries());
    }

    /**
     * Adds a searched token to the list of latest search tokens.
     */
    public void addPreviousSearch(final String newPattern, final int limit) {
        // The limit is passed to the history and may differ between calls.
        previousSearches.add(newPattern, limit);
    }

    /**
     * Adds a replacement pattern to the list of latest replacements.
     */
    public void addPreviousReplace(final String newPattern, final int limit) {
        previousReplaces.add(newPattern, limit);
    }

    //
    // Persistable implementation
    //

    public void save(@NotNull final SettingsWriter writer) {
        // The keys must match those in load, or saved values will not be restored.
        previousSearches.save("previousSearches", writer);
        previousReplaces.save("previousReplaces", writer);
        writer.setBoolean("caseSensitive", caseSensitive);
        writer.setBoolean("backward", backward);
        writer.setBoolean("entireScope", entireScope);
    }

    public void load(@NotNull final Settings settings) throws SettingsException {
        previousSearches.load("previousSearches", settings);
        previousReplaces.load("previousReplaces", settings);
        // Each current value is the default when a key is absent, so loading keeps fields that
        // were not saved.
        caseSensitive = settings.getBoolean("caseSensitive", caseSensitive);
        backward = settings.getBoolean("backward", backward);
        entireScope = settings.getBoolean("entireScope", entireScope);
    }
}
