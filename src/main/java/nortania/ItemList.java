/*
 * Ordered, persistable list of toolbar entries, holding action identifiers and stretching entries.
 * visit replays the entries in insertion order into a ToolBarBuilder, and save and load keep them
 * under the items key.
 */
package nortania;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ItemList implements Persistable {
    public final void add(Identifier id) {
        if (id == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            // Stores only the identifier, wrapped in an ActionSpec.
            this._entries.add(new ActionSpec(id));
        }
    }

    public final void addFlagEntry(boolean fullWidth) {
        this._entries.add(new StretchingSpec(false));
    }

    public final void visit(ToolBarBuilder sink, ActionResolver resolver) {
        // One ActionBinding2 is shared by all entries in this pass, so they all build into the
        // same sink with the same resolver.
        ActionBinding2 binding = new ActionBinding2(this, sink, resolver);
        Iterator it = this._entries.iterator();

        while (it.hasNext()) {
            ItemEntry entry = (ItemEntry) it.next();

            entry.visit(binding);
        }

    }

    public final void save(SettingsWriter output) {
        if (output == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            // The whole entry list is written as one collection under the items key, which load
            // reads back.
            output.setCollectionOrDefault("items", this._entries);
        }
    }

    public final void load(Settings input) throws SettingsException {
        if (input == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            input.getCollectionOrDefault("items", this._entries);
        }
    }

    private final List _entries = new ArrayList();
}
