/*
 * Indexes an element's direct children by key and records which of them a reader has asked for.
 * Any child that was never fetched can then be reported to the given handler as one
 * MissingSettingException. The constructor fills both collections and fetch shrinks the list of
 * unfetched names, so reportUnfetched reflects only fetches made before it is called.
 */
package nortania;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ChildTracker {

    public ChildTracker(final Element2 element) {
        this.element = element;
        this.collectChildren(element, this.childrenByName);
    }

    /**
     * Returns null for a name that has no child; the remove then changes nothing. List.remove
     * drops only the first matching entry, so a key that was listed twice stays listed once after
     * a single fetch.
     */
    public final Element2 fetch(final String name) {
        final Element2 ret = (Element2)this.childrenByName.get(name);
        this.unfetchedNames.remove(name);
        return ret;
    }

    public final void reportUnfetched(final ExceptionHandler handler) {
        if (this.unfetchedNames.isEmpty()) return;

        final StringBuilder sb = new StringBuilder();
        sb.append("The following child elements were not fetched by '");
        sb.append(this.element);
        sb.append("':");
        String name;
        Element2 child;
        for (final Iterator i = this.unfetchedNames.iterator(); i.hasNext();) {
            // The child comes from the map, so for a duplicated key the message shows the last
            // child stored under that key.
            child = (Element2)this.childrenByName.get((name = (String)i.next()));
            sb.append("  ");
            sb.append(child);
        }
        handler.handle(new MissingSettingException(sb.toString()));
    }

    private void collectChildren(final Element2 element, final Map children) {
        Element2 child;
        for (Iterator i = element.childIterator(); i.hasNext();) {
            // A later child with the same key replaces the earlier one in the map, while its key
            // is added to the unfetched list again.
            children.put((child = (Element2)i.next()).getKey(), child);
            this.unfetchedNames.add(child.getKey());
        }
    }

    private final Map childrenByName = new HashMap();
    private final List unfetchedNames = new ArrayList();
    private final Element2 element;

}
