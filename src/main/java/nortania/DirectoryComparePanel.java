/*
 * Dialog for starting a directory compare, either from two chosen directories or from a saved
 * profile picked in a table. Two radio options switch modes, and onValue with updateEnabledState
 * enables the path fields and history button only in directory mode. validate checks each
 * registered control and throws the message to show. OK validates, lets a profile choice go
 * through DirectoryCompareFrame.confirmRemoveProfile, and otherwise continues in the superclass;
 * resolveCompareSession and isProfileBased expose the outcome. ProfileSelectionHandler and
 * SelectedPathsListener reach into package-private fields to react to table activity and history
 * picks.
 */
package nortania;

import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

final class DirectoryComparePanel extends ControllerDialog
    implements ValueListener2, Validator
{
    /**
     * Without a session both canActivate and compareProfile are null, so no CompareInOptions
     * control is built and the path fields are not prefilled.
     */
    public DirectoryComparePanel( Profiles context, HistoryList pathsHistory, AppConfig parent )
    {
        this( context, null, pathsHistory, null, parent );
    }


    public DirectoryComparePanel
    (
    Profiles            context, 
    DirectoryCompareFrame       compareSession, 
    HistoryList        pathsHistory, 
    AppConfig            parent
)
    {
        // canActivate is always a non-null Boolean here, so this path always builds a
        // CompareInOptions, passing true only when a session is given; with a session its
        // profile's directories prefill the path fields.
        this( 
            context, 
            Boolean.valueOf( compareSession != null ), 
            pathsHistory, 
            compareSession != null ? compareSession.createProfileProvider().getProfile() : null, 
            parent );
    }


    private DirectoryComparePanel( Profiles context, Boolean canActivate, 
        HistoryList pathsHistory, Profile compareProfile, AppConfig parent )
    {
        super( "New Directory Compare", "Select the directories or profile to compare." );

        // context supplies the profile list and parent goes to the path selectors and to
        // confirmRemoveProfile; both are required.
        this.context = Log2.checkNotNull( context );
        this.parentContainer = Log2.checkNotNull( parent );

        setTitle( "New Directory Compare" );
        ButtonGroup directoryOrProfile = new ButtonGroup();
        newDirectoryOption = new RadioOption2( "New Directory Compare", directoryOrProfile );
        // Directory mode is the default; refreshProfileList later selects the most recently used
        // profile in the table when one exists.
        newDirectoryOption.select();
        openProfileOption = new RadioOption2( "Open Profile", directoryOrProfile );

        leftDirectory = new PathSelector( "Left", parent );
        rightDirectory = new PathSelector( "Right", parent );
        // profileSelector is null only through the three-argument constructor, and
        // createContentPanel and isProfileBased both check for that.
        profileSelector = canActivate != null ? new CompareInOptions( canActivate.booleanValue() ) : null;

        newDirectoryOption.addListener( this );
        openProfileOption.addListener( this );

        getOkAction().setName( "Compare" );

        List< Column > columns;
    
        columns = new ArrayList< Column >();
        columns.add( new NameColumn() );
        profileList = ColumnTableModel.create( columns, true );

        pathSelector = new SelectedPathsListener(
            this,
            Boolean.FALSE.booleanValue(), 
            Boolean.TRUE.booleanValue() );
        // The second argument is true only when no compare profile will fill the fields below.
        pathSelector.populate( pathsHistory, compareProfile == null );

        if( compareProfile != null )
        {
            // These texts are set after populate runs, so they are the final starting values.
            leftDirectory.setText( compareProfile.getLeftDirectory().getAbsolutePath() );
            rightDirectory.setText( compareProfile.getRightDirectory().getAbsolutePath() );
        }

        // Run once before opening so the fields start matching the default directory mode.
        updateEnabledState();

        // Each of the four controls is checked through validate with this dialog as validator;
        // newDirectoryOption has no branch there and always passes.
        ValidationOperation v = createRunner();
        v.run( leftDirectory, this );
        v.run( rightDirectory, this );
        v.run( newDirectoryOption, this );
        v.run( openProfileOption, this );

        // Opening is the last step, so every field above is assigned before the dialog is shown.
        open();
    }


    /**
     * Called when a radio option changes, keeping the path fields and history button in step with
     * the chosen mode.
     */
    public final void onValue( PanelProvider p )
    {
        updateEnabledState();
    }


    @Override
    protected final JComponent createContentPanel()
    {
        ResizingTable table = ResizingTable.create( profileList );

        table.setShowGrid( false );
        table.getSelectionModel().setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        table.setAutoResizeMode( JTable.AUTO_RESIZE_LAST_COLUMN );
        // Double-clicking a row triggers the OK action, so picking and confirming a profile can be
        // one gesture.
        DoubleClickListener.install( table, getOkAction() );

        // One handler serves both selection changes and focus, so clicking or tabbing into the
        // table switches to profile mode.
        ProfileSelectionHandler listener = new ProfileSelectionHandler( this );

        table.getSelectionModel().addListSelectionListener( listener );
        table.addFocusListener( listener );

        TableScrollPane scroll = TableScrollPane.create( table );
        scroll.setPreferredSize( new Dimension( 350, 120 ) );

        // Controls register with the sink before apply runs; profileSelector registers only when
        // present.
        EventSink s = EventSink.create();
        newDirectoryOption.addTo( s );
        leftDirectory.layoutInto( s );
        rightDirectory.layoutInto( s );
        openProfileOption.addTo( s );

        if( profileSelector != null )
        {
            profileSelector.setFormat( s );
        }

        pathSelector.register( s );
        s.apply();

        if( profileSelector == null )
        {
            // Grid indices count every row and column added, gaps included: rows 0, 2, 4, 6 and 8
            // hold content and column 3 is the fill column, so adding a gap shifts all later
            // indices.
            GridBuilder builder = new GridBuilder();

            builder.addSpacer();
            builder.addColumn(); builder.addColumnGap(); 
            builder.addFillColumn(); builder.addColumnGap(); 
            builder.addColumn(); builder.addRow(); 

            builder.addRowGap(); builder.addRow();
            builder.addRowGap(); builder.addRow();
            builder.addSectionGap(); builder.addRow();
            builder.addRowGap(); 
            builder.addFillRow();

            builder.add( newDirectoryOption.getSecondaryPanel(), 0, 0, 1, 4, Boolean.TRUE.booleanValue(), 
                Boolean.TRUE.booleanValue(), Boolean.TRUE.booleanValue(), Boolean.FALSE.booleanValue() );
            builder.add( pathSelector.getButton(), 0, 5 );
            builder.add( leftDirectory.getPrimaryPanel(), 2, 1, 1, 1, Boolean.FALSE.booleanValue(), 
                Boolean.TRUE.booleanValue(), Boolean.FALSE.booleanValue(), Boolean.TRUE.booleanValue() );
            builder.add( leftDirectory.getTextField(), 2, 3, 1, 1, Boolean.FALSE.booleanValue(), 
                Boolean.TRUE.booleanValue(), Boolean.FALSE.booleanValue(), Boolean.TRUE.booleanValue() );
            builder.add( leftDirectory.getBrowse(), 2, 5, 1, 1, Boolean.FALSE.booleanValue(), 
                Boolean.TRUE.booleanValue(), Boolean.FALSE.booleanValue(), Boolean.TRUE.booleanValue() );
            builder.add( rightDirectory.getPrimaryPanel(), 4, 1, 1, 1, Boolean.FALSE.booleanValue(), 
                Boolean.TRUE.booleanValue(), Boolean.FALSE.booleanValue(), Boolean.TRUE.booleanValue() );
            builder.add( rightDirectory.getTextField(), 4, 3, 1, 1, Boolean.FALSE.booleanValue(), 
                Boolean.TRUE.booleanValue(), Boolean.FALSE.booleanValue(), Boolean.TRUE.booleanValue() );
            builder.add( rightDirectory.getBrowse(), 4, 5, 1, 1, Boolean.FALSE.booleanValue(), 
                Boolean.TRUE.booleanValue(), Boolean.FALSE.booleanValue(), Boolean.TRUE.booleanValue() );
            builder.add( openProfileOption.getSecondaryPanel(), 6, 0, 1, 6, Boolean.TRUE.booleanValue(), 
                Boolean.TRUE.booleanValue(), Boolean.TRUE.booleanValue(), Boolean.FALSE.booleanValue() );
            builder.add( scroll, 8, 1, 1, 5 );

            JComponent result = builder.build();

            if( result != null )
            {
                return result;
            }
        }
        else
        {
            // Same grid with a section gap and one more row appended, so the profileSelector
            // component lands at row 10 below the profile table.
            GridBuilder builder = new GridBuilder();

            builder.addSpacer();
            builder.addColumn(); builder.addColumnGap(); 
            builder.addFillColumn(); builder.addColumnGap(); 
            builder.addColumn(); builder.addRow(); 
            builder.addRowGap(); builder.addRow();
            builder.addRowGap(); builder.addRow();
            builder.addSectionGap(); builder.addRow();
            builder.addRowGap(); 
            builder.addFillRow();

            builder.addSectionGap();
            builder.addRow();
            builder.add( newDirectoryOption.getSecondaryPanel(), 0, 0, 1, 4, Boolean.TRUE.booleanValue(), 
                Boolean.TRUE.booleanValue(), Boolean.TRUE.booleanValue(), Boolean.FALSE.booleanValue() );
            builder.add( pathSelector.getButton(), 0, 5 );
            builder.add( leftDirectory.getPrimaryPanel(), 2, 1, Boolean.FALSE.booleanValue(), 
                Boolean.TRUE.booleanValue(), Boolean.FALSE.booleanValue(), Boolean.TRUE.booleanValue() );
            builder.add( leftDirectory.getTextField(), 2, 3, Boolean.FALSE.booleanValue(), 
                Boolean.TRUE.booleanValue(), Boolean.FALSE.booleanValue(), Boolean.TRUE.booleanValue() );
            builder.add( leftDirectory.getBrowse(), 2, 5, Boolean.FALSE.booleanValue(), 
                Boolean.TRUE.booleanValue(), Boolean.FALSE.booleanValue(), Boolean.TRUE.booleanValue() );
            builder.add( rightDirectory.getPrimaryPanel(), 4, 1, Boolean.FALSE.booleanValue(), 
                Boolean.TRUE.booleanValue(), Boolean.FALSE.booleanValue(), Boolean.TRUE.booleanValue() );
            builder.add( rightDirectory.getTextField(), 4, 3, Boolean.FALSE.booleanValue(), 
                Boolean.TRUE.booleanValue(), Boolean.FALSE.booleanValue(), Boolean.TRUE.booleanValue() );
            builder.add( rightDirectory.getBrowse(), 4, 5, Boolean.FALSE.booleanValue(), 
                Boolean.TRUE.booleanValue(), Boolean.FALSE.booleanValue(), Boolean.TRUE.booleanValue() );
            builder.add( openProfileOption.getSecondaryPanel(), 6, 0, 1, 6, Boolean.TRUE.booleanValue(), 
                Boolean.TRUE.booleanValue(), Boolean.TRUE.booleanValue(), Boolean.FALSE.booleanValue() );
            builder.add( scroll, 8, 1, 1, 5 );
            builder.add( profileSelector.getComponent(), 10, 0, 1, 6 );

            JComponent result = builder.build();

            if( result != null )
            {
                return result;
            }
        }

        // Reached only when build returned null in either branch.
        throw new IllegalStateException( "@NotNull method must not return null" );
    }

    /**
     * The same-directory check runs only when the right field is validated, since that branch
     * alone reads both sides.
     */
    public final void validate( ToggleBase w )
        throws ValidationException
    {
        if( w == leftDirectory )
        {
            requireDirectory( leftDirectory, "left" );
        }
        else if( w == rightDirectory )
        {
            File directory = requireDirectory( rightDirectory, "right" );
            File left = leftDirectory.getDirectory( Boolean.FALSE.booleanValue() );

            // directoryResource is the class's log, handed to isSameFile.
            if( DigestUtil.isSameFile( left, directory, directoryResource ) )
            {
                throw new ValidationException( "Please select two different directories." );
            }
        }
        else if( w == openProfileOption && openProfileOption.isChosen() )
        {
            // Only checked while profile mode is chosen; in directory mode the option never fails
            // validation.
            if( getSelectedProfile() == null )
            {
                throw new ValidationException( "Please select the profile to open." );
            }
        }
    }


    @Override
    protected final void initContent()
    {
        super.initContent();
        // The profile list is reloaded each time content is initialised, after the superclass
        // step.
        refreshProfileList();
    }


    @Override
    protected final void resetResult()
    {
        super.resetResult();

        // Focus moves to the table only if it is enabled, which refreshProfileList allows only
        // when profiles exist.
        if( profileList.getTable().isEnabled() && openProfileOption.isChosen() )
        {
            profileList.getTable().requestFocusInWindow();
        }
    }

    @Override
    protected final void okPerformed()
    {
        // Invalid input leaves the dialog open with no further action.
        if( !isValid() )
        {
            return;
        }

        if( openProfileOption.isChosen() )
        {
            Profile profile = getSelectedProfile();

            // Validation already required a selection in profile mode, so this only guards that
            // rule.
            Log2.checkNotNull( profile );

            // A non-null answer stops here and keeps the dialog open, reloading the table when it
            // is true; only null lets a profile choice continue to the superclass OK handling.
            Boolean result = DirectoryCompareFrame.confirmRemoveProfile( profile, parentContainer, 
                context );

            if( result != null )
            {
                if( result.booleanValue() )
                {
                    refreshProfileList();
                }

                return;
            }
        }

        super.okPerformed();
    }


    /**
     * True only when a CompareInOptions control exists and reports isNewWindow, so the
     * three-argument constructor always yields false.
     */
    public final boolean isProfileBased()
    {
        if( profileSelector != null && profileSelector.isNewWindow() )
        {
            return true;
        }

        return false;
    }


    /**
     * A selected profile wins; otherwise a new profile is created from both directories with the
     * configured default profile settings. This relies on validation having passed, since the
     * directories are only null-checked here.
     */
    public final Profile resolveCompareSession( Application application )
    {
        Profile p = getSelectedProfile();

        if( p != null )
        {
            return p;
        }

        File left = leftDirectory.getDirectory( true );
        File right = rightDirectory.getDirectory( true );

        Log2.checkNotNull( left );
        Log2.checkNotNull( right );

        return application.getContext().getProfiles().createProfile( left, right, 
            application.getContext().getSettings().getDirectoryCompareSettings().getDefaultProfileSettings() );
    }


    private Profile getSelectedProfile()
    {
        // Outside profile mode any leftover table selection is ignored.
        if( !openProfileOption.isChosen() )
        {
            return null;
        }

        ResizingTable table = profileList.getTable();

        return (Profile) MenuBuilder.getSingleSelectedItem( table );
    }


    private void refreshProfileList()
    {
        ResizingTable table = profileList.getTable();

        profileList.setItems( context.getProfiles() );

        // An empty list forces directory mode and disables the profile option and table; otherwise
        // both are enabled and the most recently used profile is selected, falling back to
        // directory mode when there is none.
        if( profileList.getRowCount() <= 0 )
        {
            newDirectoryOption.select();
            openProfileOption.setEnabledState( false );
            table.setEnabled( false );
        }
        else
        {
            openProfileOption.setEnabledState( true );
            table.setEnabled( true );

            Profile last = context.getLastRecentlyUsedProfile();

            if( last == null )
            {
                newDirectoryOption.select();
            }
            else
            {
                // A selection change here reaches ProfileSelectionHandler just as a user click
                // would.
                MenuBuilder.selectItem( table, last );
            }
        }
    }


    /**
     * Returns the field's directory only if it is non-null and an existing directory; with name
     * "left" a failure reads "Please select the left directory."
     */
    private static File requireDirectory( PathSelector selector, String name )
        throws ValidationException
    {
        File result;

        if( ( result = selector.getDirectory( Boolean.FALSE.booleanValue() ) ) == null ||
            !result.isDirectory() )
        {
            throw new ValidationException( "Please select the " + name + " directory." );
        }

        return result;
    }

    /**
     * Only directory mode enables the two path fields and the history button.
     */
    private void updateEnabledState()
    {
        boolean open = newDirectoryOption.isChosen();

        leftDirectory.setEnabledState( open );
        rightDirectory.setEnabledState( open );
        pathSelector.setHistoryEnabled( open );
    }

    /**
     * Log named "nortania.directory", passed to DigestUtil.isSameFile.
     */
    private static final Log directoryResource;

    /**
     * Table model with a single name column listing context's profiles.
     */
    private final ColumnTableModel profileList;
    private final RadioOption2 newDirectoryOption;
    /**
     * Package-private so ProfileSelectionHandler and SelectedPathsListener can reach these
     * controls.
     */
    final PathSelector leftDirectory;
    final PathSelector rightDirectory;
    final RadioOption2 openProfileOption;
    private final CompareInOptions profileSelector;
    private final Profiles context;
    private final HistoryMenu pathSelector;
    private final AppConfig parentContainer;

    static
    {
        directoryResource = LogManager.getLog( "nortania.directory" );
    }
}
