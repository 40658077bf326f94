/*
 * Editor for one choice among options shown as radio buttons in a single ButtonGroup. addOption
 * creates a button for each option, and the first option becomes selected and current. The input
 * component is built by the chosen ComponentFactory3 from the items list, so at least one option
 * must exist before createInputComponent runs. setValue selects the option whose value matches
 * under the Equivalence, and onRadioSelected takes over the value of a clicked button; each button
 * gets a RadioSelectListener bound to this field.
 */
package nortania;

import static nortania.Log2.checkNotNull;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

import org.jetbrains.annotations.NotNull;

/**
 * Editor with a simple radio-button based multiple-choice selection.
 */
public class ComboBoxField extends Editor
{
    // Instance creation.............................................................................

    public static final ComponentFactory3 HORIZONTAL = new HorizontalRadioLayout( "horizontal" );
    /**
     * Used only by createWithContext; create uses HORIZONTAL with null constraints.
     */
    private static ComponentFactory3 VERTICAL = new RadioGroupFactory( "vertical" );

    public static ComboBoxField create( final String label )
    {
        return new ComboBoxField( label, HORIZONTAL, Equivalence.strict, null );
    }

    public static ComboBoxField createWithContext( final String label, final ComponentHeader constraints )
    {
        // Unlike create, this demands non-null constraints, which are handed to the layout when
        // the component is built.
        checkNotNull( constraints );
        return new ComboBoxField( label, VERTICAL, Equivalence.strict, constraints );
    }

    protected ComboBoxField( final String label, final ComponentFactory3 layout,
                             final Equivalence matcher, final ComponentHeader constraints )
    {
        super( label );
        checkNotNull( layout );
        checkNotNull( matcher );
        this.layout = layout;
        this.matcher = matcher;
        this.context = constraints;
    }


    // Constructed.........................................................................

    final List items = new ArrayList();
    private final ButtonGroup buttonGroup = new ButtonGroup();
    private final ComponentFactory3 layout;
    private final Equivalence matcher;
    private final ComponentHeader context;

    // Setup...............................................................................

    @Override
    protected final JComponent createInputComponent()
    {
        // Throws IndexOutOfBoundsException if no option has been added yet.
        final JRadioButton defaultButton = ((RadioOption)items.get( 0 )).getButton();
        setLabelTarget( defaultButton );
        return layout.buildComponent( items, context );
    }


    // Editor..............................................................................

    @Override
    protected final void onEnabledChanged()
    {
        final boolean enabled = isEnabledState();
        getPrimaryPanel().setEnabled( enabled );

        // The panel and every option are switched together, so the whole group shares one enabled
        // state.
        for ( final Iterator iterator = items.iterator(); iterator.hasNext(); )
        {
            final RadioOption option = (RadioOption)iterator.next();
            option.setAvailable( enabled );
        }
    }


    // Focusable...........................................................................

    @Override
    public final void focusComponent( final boolean expand )
    {
        final JComponent component = getSecondaryPanel();
        if ( expand )
        {
            ComponentUtils.bringToFront( (Component)component );
        }
        // If focus is already inside the field, nothing moves; otherwise the selected radio button
        // gets it, falling back to the secondary panel when none is selected.
        if ( hasFocusWithin() )
        {
            return;
        }

        JRadioButton defaultButton = null;
        for ( final Iterator iterator = items.iterator(); iterator.hasNext(); )
        {
            final RadioOption option = (RadioOption)iterator.next();
            if ( option.getButton().isSelected() )
            {
                defaultButton = option.button;
                break;
            }
        }
        ComponentUtils.requestFocus( defaultButton != null ? defaultButton : component );
    }


    // EventSink properties........................................................................

    @Override
    public final void layoutInto( @NotNull final EventSink registry )
    {
        for ( final Iterator iterator = items.iterator(); iterator.hasNext(); )
        {
            final RadioOption option = (RadioOption)iterator.next();
            // Each radio button is handed to the registry on its own.
            registry.addButton( option.getButton() );
        }
    }


    // Public API....................................................................................

    Object value;

    public final Object getValue()
    {
        return value;
    }

    public final void setValue( final Object o )
    {
        // The first option that matches under matcher wins. A value that matches none throws; for
        // example setValue("x") with options holding "a" and "b" raises IllegalArgumentException.
        for ( final Iterator iterator = items.iterator(); iterator.hasNext(); )
        {
            final RadioOption option = (RadioOption)iterator.next();
            if ( matcher.equal( option.getValue(), o ) )
            {
                selectButton( option.getButton(), o );
                return;
            }
        }
        throw new IllegalArgumentException( "Invalid value " + o );
    }

    public final void addOptionEntry( final NamedItem entry )
    {
        // The entry's name becomes the label, and the entry itself becomes the value.
        addOption( entry.getName(), entry );
    }

    public final void addOption( final String name, final Object value )
    {
        final JRadioButton button = new JRadioButton( name );
        button.addActionListener( new RadioSelectListener( this, button ) );
        buttonGroup.add( button );
        // items is still empty only for the very first option, which is therefore selected, and
        // its value becomes current with a change event.
        if ( items.isEmpty() )
        {
            selectButton( button, value );
        }
        items.add( new RadioOption( button, value ) );
    }

    private void selectButton( final JRadioButton button, final Object value )
    {
        button.setSelected( true );
        // This is a reference comparison: passing the same object again fires nothing, but an
        // equal yet distinct object replaces value and fires.
        if ( this.value != value )
        {
            this.value = value;
            fireChanged();
        }
    }

    /** Takes over the value of the option belonging to the given button and fires a change. */
    final void onRadioSelected( final JRadioButton button )
    {
        // Identity search over items. A button not in the list leaves value untouched; a match
        // always fires, even when the value is unchanged.
        for ( final Iterator iterator = items.iterator(); iterator.hasNext(); )
        {
            final RadioOption option = (RadioOption)iterator.next();
            if ( option.getButton() == button )
            {
                value = option.getValue();
                fireChanged();
                return;
            }
        }
    }
}
