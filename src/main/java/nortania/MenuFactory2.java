/*
 * Holds actions in an ActionRegistry under Identifier keys, registered with an ActionFactory
 * source, and lets an AppSettings object configure them. Registering with an ActionRegistry2 runs
 * applyAll at once and again on each refreshAll. Actions added after registration therefore
 * receive settings only at the next refresh.
 */
package nortania;

import static nortania.Log2.checkNotNull;

import java.util.Collection;
import java.util.Iterator;

/**
 * Holds actions registered under identifiers and applies settings to them.
 */
public class MenuFactory2
{
    public MenuFactory2( final ActionFactory source, final ActionRegistry2 registry, final AppSettings sink )
    {
        // Gives this factory a fresh, empty ActionRegistry of its own.
        this( source, new ActionRegistry(), registry, sink );
    }

    public MenuFactory2( final ActionFactory source, final ActionRegistry items, final ActionRegistry2 registry,
                         final AppSettings sink )
    {
        this.source = (ActionFactory)checkNotNull( source );
        this.items = (ActionRegistry)checkNotNull( items );
        this.registry = (ActionRegistry2)checkNotNull( registry );
        this.sink = (AppSettings)checkNotNull( sink );
    }

    private AppSettings sink;
    private ActionRegistry2 registry;
    private ActionFactory source;

    public final ActionRegistry getItems()
    {
        return items;
    }

    /**
     * Registers with the registry.
     */
    public final void register()
    {
        registry.register( this );
    }

    /**
     * Unregisters from the registry.
     */
    public final void unregister()
    {
        registry.unregister( this );
    }

    public final BaseAction addItem( final Identifier id, final BaseAction action )
    {
        checkNotNull( action );
        checkNotNull( id );
        items.register( id, action, source );
        return action;
    }

    public final void addItemWithMapper( final Identifier id, final BaseAction action, final ActionModel mapper )
    {
        // What gets stored and configured is the action returned by attach, which need not be the
        // action passed in.
        final BaseAction state = mapper.attach( action );
        addItem( id, state );
    }

    final void applyAll()
    {
        // Every action in items is passed to the settings sink, one at a time.
        final Collection actions = items.getActions();
        for ( final Iterator iterator = actions.iterator(); iterator.hasNext(); )
        {
            final BaseAction action = (BaseAction)iterator.next();
            sink.applyTo( action );
        }
    }

    private ActionRegistry items;

    /**
     * Leaves all four fields null; only the four-argument constructor checks them.
     */
    public MenuFactory2()
    {
    }
}
