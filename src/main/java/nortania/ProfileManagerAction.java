/*
 * Lets the user remove saved profiles and applies the removals. perform opens a
 * ProfileManagerDialog over the saved profiles. Inside it, a SelectionTracker enables
 * RemoveProfilesAction, which passes the selected rows to the dialog's remove; that drops them
 * from the table and collects them. When the dialog is confirmed, perform takes each collected
 * profile out of Profiles and retitles every open DirectoryCompareFrame. Nothing is removed from
 * Profiles while the dialog is still open.
 */
package nortania;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.ListSelectionModel;

/**
 * Shows the saved profiles; the ones the user removes there are dropped from the profiles on OK.
 * Open directory compare windows then retitle, as a removed profile is no longer named.
 */
final class ProfileManagerAction extends BaseAction
{
    public ProfileManagerAction( Profiles profiles, AppConfig owner, MainWindow windows )
    {
        this.profiles = Log2.checkNotNull( profiles );
        this.owner = Log2.checkNotNull( owner );
        this.windows = Log2.checkNotNull( windows );
    }


    @Override
    public final void perform()
    {
        // getProfiles gives a view that can't be modified; the dialog never changes it, since
        // remove builds a new row list.
        ProfileManagerDialog dialog = new ProfileManagerDialog( profiles.getProfiles() );

        if( !ErrorDialogs.showDialog( dialog, owner ) )
        {
            return;
        }

        // removeProfile also clears the last used profile when it is one of those removed.
        for( Iterator it = dialog.getRemovedProfiles().iterator(); it.hasNext(); )
        {
            profiles.removeProfile( (Profile) it.next() );
        }

        // Only DirectoryCompareFrame windows are retitled; all other frames are skipped.
        for( Iterator it = windows.getFrames().iterator(); it.hasNext(); )
        {
            Object frame = it.next();

            if( frame instanceof DirectoryCompareFrame )
            {
                ( (DirectoryCompareFrame) frame ).updateTitle();
            }
        }
    }

    private final Profiles profiles;
    private final AppConfig owner;
    private final MainWindow windows;


    /**
     * The profile table with a Remove button; removing only takes the rows out of the table.
     */
    private static final class ProfileManagerDialog extends DialogPanel
    {
        ProfileManagerDialog( List profiles )
        {
            super( "Profile Manager", "Remove the profiles which are no longer needed." );

            List columns = new ArrayList();
            columns.add( new NameColumn() );
            this.profileList = ColumnTableModel.create( columns, true );
            this.profileList.setItems( profiles );
            this.table = ResizingTable.create( profileList );
            // The tracker drives the Remove action from the table's selection.
            this.selection = new SelectionTracker( table );
            this.removeAction = new RemoveProfilesAction( this, selection );
            this.selection.addAction( removeAction );
            this.selection.setEnabled( true );

            setTitle( "Profile Manager" );
        }


        @Override
        protected final JComponent createContentPanel()
        {
            table.setShowGrid( false );
            // Multiple intervals let several profiles be removed with one press.
            table.getSelectionModel().setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );

            TableScrollPane scroll = TableScrollPane.create( table );
            scroll.setPreferredSize( new Dimension( 350, 200 ) );

            return scroll;
        }


        @Override
        protected final JButton createButtons( ButtonBar bar )
        {
            // Remove sits at the left; the base class then adds its own buttons, and its result is
            // returned.
            bar.createButton( removeAction, ButtonAlignment.LEFT );
            return super.createButtons( bar );
        }


        /**
         * The table gets a new row list rather than an edited one; for rows [A, B, C] and items
         * [B], the rows become [A, C] and removed gains B.
         */
        final void remove( List items )
        {
            List rows = new ArrayList( profileList.getItems() );

            rows.removeAll( items );
            removed.addAll( items );
            profileList.setItems( rows );
        }


        final List getRemovedProfiles()
        {
            // The view is read by perform only after the dialog has closed.
            return Collections.unmodifiableList( removed );
        }

        private final ColumnTableModel profileList;
        private final ResizingTable table;
        private final SelectionTracker selection;
        private final TriggerAction removeAction;
        private final List removed = new ArrayList();
    }


    private static final class RemoveProfilesAction extends ListSelectionAction
    {
        RemoveProfilesAction( ProfileManagerDialog dialog, SelectionTracker selection )
        {
            super( selection );

            this.dialog = dialog;
            setName( "Remove" );
        }


        @Override
        protected final boolean isApplicable( List selectedItems )
        {
            // Every selection qualifies, whatever rows it holds.
            return true;
        }


        @Override
        protected final void apply( List selectedItems )
        {
            dialog.remove( selectedItems );
        }

        private final ProfileManagerDialog dialog;
    }
}
