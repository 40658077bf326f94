/*
 * Tracks which FocusGroup holds focus. It listens to focus events on every component of the
 * registered groups and to property changes on their direct components. A map from component to
 * group resolves each event source. The current group changes through setActiveGroup, which tells
 * the FocusGroupListeners the group, or null when none of its components is enabled. When a direct
 * component of the current group becomes enabled and nothing enabled in the group owns focus,
 * focus moves to an enabled direct component.
 */
package nortania;

import static nortania.Log2.check;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

public final class FocusManager2 implements FocusListener, PropertyChangeListener
{
    // Instance creation..............................................................

    public FocusManager2()
    {
    }


    // Constants......................................................................

    private static final Log LOG = LogManager.getLog( "q.multicomponent.focus" );


    // Instance variables.............................................................

    private final List listeners = new ArrayList();
    /**
     * Filled by addGroup for each component in getAllComponents; a component in two groups maps to
     * the group added last.
     */
    private final Map groupByComponent = new HashMap();
    /**
     * May hold a group with no enabled component; getActiveGroup hides such a group by returning
     * null.
     */
    private FocusGroup currentGroup;


    // FocusListener..................................................................

    public final void focusGained( final FocusEvent event )
    {
        final Component component = event.getComponent();
        // Components outside every group map to null, so focus landing on an unregistered
        // component sets the active group to null; oldGroup only feeds the log.
        final FocusGroup newGroup = (FocusGroup)groupByComponent.get( component );
        final FocusGroup oldGroup = (FocusGroup)groupByComponent.get( event.getOppositeComponent() );
        if ( LOG.isDebugEnabled() )
        {
            LOG.debug( "Component " + newGroup + " gained focus from " + oldGroup );
        }
        setActiveGroup( newGroup );
    }


    public final void focusLost( final FocusEvent event )
    {
        final FocusGroup owningGroup = (FocusGroup)groupByComponent.get( event.getComponent() );
        final FocusGroup newGroup = (FocusGroup)groupByComponent.get( event.getOppositeComponent() );
        // Temporary losses, such as a window deactivation, are ignored. A permanent loss
        // re-asserts the losing component's group, and the receiving group is set by its own
        // focusGained.
        if ( event.isTemporary() )
        {
            return;
        }
        if ( LOG.isDebugEnabled() )
        {
            LOG.debug( "Component " + owningGroup + " lost focus to " + newGroup );
        }
        setActiveGroup( owningGroup );
    }

    // PropertyChangeListener.........................................................

    public final void propertyChange( final PropertyChangeEvent event )
    {
        final FocusGroup owningGroup = (FocusGroup)groupByComponent.get( event.getSource() );
        // Only changes coming from components of the current group are considered.
        if ( owningGroup == null || currentGroup != owningGroup )
        {
            return;
        }
        if ( !event.getPropertyName().equals( "enabled" ) )
        {
            return;
        }

        // Any new value other than Boolean.TRUE, null included, counts as disabled.
        final boolean nowEnabled = Comparisons.equalsNullSafe( event.getNewValue(), Boolean.TRUE );
        if ( nowEnabled )
        {
            boolean alreadyFocused = false;
            // The check covers sub-components as well as direct components.
            for ( final Iterator iterator = owningGroup.getAllComponents().iterator(); iterator.hasNext(); )
            {
                final JComponent component = (JComponent)iterator.next();
                if ( component.isEnabled() && component.isFocusOwner() )
                {
                    alreadyFocused = true;
                    break;
                }
            }

            if ( !alreadyFocused )
            {
                currentGroup = owningGroup;
                // HashSet order decides which enabled direct component receives the focus request.
                for ( final Iterator iterator = owningGroup.getComponents().iterator(); iterator.hasNext(); )
                {
                    final JComponent component = (JComponent)iterator.next();
                    if ( component.isEnabled() )
                    {
                        component.requestFocusInWindow();
                        break;
                    }
                }
            }
        }
        // Listeners hear of every enabled change in the current group, receiving null whenever the
        // change was to disabled.
        notifyListeners( nowEnabled ? owningGroup : null );
    }


    // Public API.....................................................................

    public final FocusGroup getActiveGroup()
    {
        if ( currentGroup == null )
        {
            return null;
        }
        // The current group is returned only while at least one of its components, sub-components
        // included, is enabled.
        return hasEnabledComponent( currentGroup ) ? currentGroup : null;
    }

    public final void addGroup( final FocusGroup group )
    {
        // A group may be added only once; containsValue scans the whole map.
        check( !groupByComponent.containsValue( group ) );
        for ( final Iterator iterator = group.getComponents().iterator(); iterator.hasNext(); )
        {
            final JComponent component = (JComponent)iterator.next();
            // Only direct components report enabled changes; sub-components are tracked for focus
            // alone.
            component.addPropertyChangeListener( this );
        }
        for ( final Iterator iterator = group.getAllComponents().iterator(); iterator.hasNext(); )
        {
            final JComponent component = (JComponent)iterator.next();
            groupByComponent.put( component, group );
            component.addFocusListener( this );
        }
        // The first group added becomes current without any listener being notified.
        if ( currentGroup == null )
        {
            currentGroup = group;
        }
    }

    public final void addListener( final FocusGroupListener listener )
    {
        listeners.add( listener );
    }


    // Helper methods.................................................................

    private void setActiveGroup( final FocusGroup group )
    {
        // Repeating the current group sends no notification.
        if ( currentGroup == group )
        {
            return;
        }
        currentGroup = group;
        notifyListeners( group == null || !hasEnabledComponent( group ) ? null : group );
    }


    private void notifyListeners( final FocusGroup group )
    {
        for ( final Iterator iterator = listeners.iterator(); iterator.hasNext(); )
        {
            final FocusGroupListener listener = (FocusGroupListener)iterator.next();
            listener.onGroupChanged( group );
        }
    }


    /**
     * Returns true as soon as any component in getAllComponents is enabled, and false for a group
     * with none.
     */
    private static boolean hasEnabledComponent( final FocusGroup group )
    {
        for ( final Iterator iterator = group.getAllComponents().iterator(); iterator.hasNext(); )
        {
            final JComponent component = (JComponent)iterator.next();
            if ( component.isEnabled() )
            {
                return true;
            }
        }
        return false;
    }
}
