/*
 * Reacts to selection changes and focus on the profile table: in profile mode it re-runs the
 * dialog's validation, otherwise it switches the dialog to the open-profile option.
 */
package nortania;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ProfileSelectionHandler extends FocusAdapter
    implements ListSelectionListener
{
    ProfileSelectionHandler( DirectoryComparePanel dialog )
    {
        owner = dialog;
    }


    public final void valueChanged( ListSelectionEvent e )
    {
        updateSelection();
    }


    @Override
    public final void focusGained( FocusEvent e )
    {
        updateSelection();
    }


    private void updateSelection()
    {
        if( owner.openProfileOption.isChosen() )
        {
            owner.isValid();
        }
        else
        {
            owner.openProfileOption.select();
        }
    }

    private DirectoryComparePanel owner;
}
