/*
 * Holds one search field's pattern history, most recent first and capped at 10 entries, together
 * with the regular-expression flag. It writes both to the settings store and reads them back.
 * createSettings registers the class under "FindObjectConfiguration" with SettingsFactory as its
 * creator.
 */
package nortania;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Persisted search history and regular expression option of a search field.
 *
 */
public class FindObjectSettings implements Persistable {
    public static ConfigurationNode createSettings() {
        ClassRegistry registry = new ClassRegistry();
        registry.register("FindObjectConfiguration", FindObjectSettings.class, new SettingsFactory());
        return registry;
    }

    /**
     * Index 0 is the newest pattern, and addToHistory keeps the entries unique and at most 10.
     */
    private final List/*<String>*/ history = new ArrayList();
    private boolean regularExpressions;

    public List getHistory() {
        // This is a read-only view over the live list: callers see later changes but cannot modify
        // it.
        return Collections.unmodifiableList(history);
    }

    public boolean isRegularExpressions() {
        return regularExpressions;
    }

    public void setRegularExpressions(boolean regularExpressions) {
        this.regularExpressions = regularExpressions;
    }

    public void addToHistory(String pattern) {
        // Removing first moves an existing entry to the front, so [a, b, c] plus b becomes [b, a,
        // c].
        removeFromHistory(pattern);

        history.add(0, pattern);

        // Adding an 11th entry drops the oldest one from the end.
        while (history.size() > 10) {
            history.remove(history.size() - 1);
        }
    }

    public void removeFromHistory(String pattern) {
        // List.remove deletes one equal element per call, so the loop clears every duplicate.
        while (history.remove(pattern)) {
        }
    }

    @Override
    public void save(/* @NotNull */ SettingsWriter writer) {
        if (writer == null)
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");

        writer.setCollection("patterns", history);
        writer.setBoolean("regularExpressions", regularExpressions);
    }

    @Override
    public void load(/* @NotNull */ Settings settings) throws SettingsException {
        if (settings == null)
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");

        // Patterns are read into the existing list, and the current flag is passed as the fallback
        // for regularExpressions.
        settings.getCollection("patterns", history);
        regularExpressions = settings.getBoolean("regularExpressions", regularExpressions);
    }
}
