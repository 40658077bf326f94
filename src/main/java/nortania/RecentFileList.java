/*
 * Keeps string entries newest first, capped at a length given on each add, and reads and writes
 * them as one collection in settings under a caller-given id.
 */
package nortania;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Maintains a most-recently-used list of entries.
 */
public final class RecentFileList
{
    private final List entries = new ArrayList();

	/**
	 * Returns a read-only snapshot without null entries; later adds do not change it.
	 */
	public final List entries() {
        List copy = new ArrayList(entries);
        Iterator it = copy.iterator();
        while (it.hasNext()) {
            String entry = (String) it.next();
            if (entry == null) it.remove();
        }
        return Collections.unmodifiableList(copy);
    }

    public final void add(String entry, int maxLength) {
        // Removing an existing equal entry first moves it to the front instead of listing it
        // twice.
        entries.remove(entry);
        int entriesRemoved = maxLength - 1;
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            it.next();
            // Keeps the first maxLength-1 old entries so the list holds maxLength after the
            // insert, e.g. maxLength 3 keeps two old entries and drops the rest.
            if (--entriesRemoved < 0) it.remove();
        }
        entries.add(0, entry);
    }

    public final void save(String id, SettingsWriter settings) {
        settings.setCollection(id, entries);
    }

    public final void load(String id, Settings settings) throws SettingsException {
        settings.getCollection(id, entries);
    }
}
