/*
 * Titled panel that shows itself selected while its own FocusGroup is the active one. create
 * builds the group from the two component sets, registers the group and the panel with the
 * FocusManager2, and sets the first selection from getActiveGroup; onGroupChanged then keeps it in
 * step.
 */
package nortania;

import java.util.Set;

import javax.swing.JComponent;

public final class FocusGroupPanel extends TitledPanel2 implements FocusGroupListener
{
    // Instance creation.......................................................


    public static FocusGroupPanel create(
            final String title,
            final JComponent inputComponent,
            final JComponent alignComponent,
            final Set components,
            final Set allComponents,
            final ComponentHeader constraints,
            final String name,
            final FocusManager2 manager )
    {
        final FocusGroup group = new FocusGroup( name, components, allComponents );
        final FocusGroupPanel panel = new FocusGroupPanel( title, inputComponent, alignComponent, constraints, group, manager );
        manager.addGroup( group );
        manager.addListener( panel );
        // addGroup makes the first registered group current, so the first panel made for a manager
        // starts selected if one of its components is enabled.
        panel.setSelected( manager.getActiveGroup() == group );
        return panel;
    }

    private FocusGroupPanel(
            final String title,
            final JComponent component,
            final JComponent alignComponent,
            final ComponentHeader constraints,
            final FocusGroup group,
            final FocusManager2 manager )
    {
        super( title, component, alignComponent, constraints );
        this.group = group;
    }


    // Instance variables.......................................................

    private final FocusGroup group;


    // Focus changing listener..................................................

    public final void onGroupChanged( final FocusGroup newGroup )
    {
        // A null group, sent when the active group has no enabled component, deselects every
        // panel.
        setSelected( newGroup == group );
    }
}
