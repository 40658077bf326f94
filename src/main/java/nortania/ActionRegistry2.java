/*
 * Keeps the set of MenuFactory2 instances whose actions follow the settings. register adds a
 * factory and calls its applyAll at once, unregister drops it, and refreshAll calls applyAll on
 * every factory still held. Both register and unregister pass their argument through check against
 * null and against a duplicate or missing entry.
 */
package nortania;

import static nortania.Log2.check;
import static nortania.Log2.checkNotNull;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ActionRegistry2
{
    // Public API...................................................................................

    public final void register( final MenuFactory2 source )
    {
        checkNotNull( source );
        check( !registrations.contains( source ) );
        registrations.add( source );
        source.applyAll();
    }

    public final void unregister( final MenuFactory2 source )
    {
        checkNotNull( source );
        check( registrations.contains( source ) );
        registrations.remove( source );
    }

    public final void refreshAll()
    {
        // The set is a HashSet, so factories are refreshed in no fixed order.
        for ( final Iterator iterator = registrations.iterator(); iterator.hasNext(); )
        {
            final MenuFactory2 definition = (MenuFactory2)iterator.next();
            definition.applyAll();
        }
    }


    // Instance variables...........................................................................

    private final Set registrations = new HashSet();
}
