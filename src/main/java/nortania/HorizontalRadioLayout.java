package nortania;

import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JRadioButton;

/**
 * Each option's button is added in list order. The constraints argument is not used, and an empty
 * list gives an empty container.
 */
final class HorizontalRadioLayout extends ComponentFactory3
{
    HorizontalRadioLayout( final String name )
    {
        super( name );
    }

    @Override
    public final JComponent buildComponent( final List fields, final ComponentHeader constraints )
    {
        final GridBuilder b = new GridBuilder();
        b.getWidth( 0 );
        boolean first = true;
        for ( final Iterator iterator = fields.iterator(); iterator.hasNext(); )
        {
            final RadioOption option = (RadioOption)iterator.next();
            // Spacing goes only between consecutive buttons, never before the first.
            if ( !first )
            {
                b.addColumnGap();
            }
            else
            {
                first = false;
            }

            final JRadioButton button = option.getButton();
            b.add( button, 0, b.getHeight( 0 ), false, true, false, true );
        }
        return b.build();
    }
}
