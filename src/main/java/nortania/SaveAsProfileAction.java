package nortania;

import java.util.Iterator;

import javax.swing.JComponent;

/**
 * Saves the directories and settings the window compares as a new profile under a name the user
 * gives; the window then shows the saved profile.
 */
final class SaveAsProfileAction extends TriggerAction
{
    public SaveAsProfileAction( DiffSelection table, Profiles profiles, DirectoryCompareFrame window,
        DirectoryCompareSession compareSession )
    {
        super( table );

        this.profiles = Log2.checkNotNull( profiles );
        this.window = Log2.checkNotNull( window );
        this.owner = Log2.checkNotNull( compareSession );

        table.addAction( this );
    }


    @Override
    protected final void apply( ActionModelApi action )
    {
        if( ( (DiffSelection) action ) == null )
        {
            throw new IllegalArgumentException( "Argument 0 for @NotNull parameter must not be null" );
        }

        Profile current = window.profile;
        ProfileNameDialog dialog = new ProfileNameDialog( profiles, current.getName() );

        if( !ErrorDialogs.showDialog( dialog, owner.getAppConfig() ) )
        {
            return;
        }

        // The settings are copied, so the new profile does not share them with the profile it was
        // made from or with the defaults.
        ProfileSettings settings = (ProfileSettings) new ObjectCloner( current.getSettings(),
            Profiles.createXmlBinding(), (byte) 0 ).getResult();
        Profile profile = new Profile( current.getLeftDirectory(), current.getRightDirectory(), settings );

        profile.setName( dialog.getProfileName() );
        profiles.addProfile( profile );
        profiles.setLastRecentlyUsedProfile( profile );
        window.setProfile( profile );
    }


    /**
     * Applicable once the window compares two directories.
     */
    @Override
    protected final boolean isApplicable( ActionModelApi action )
    {
        if( ( (DiffSelection) action ) == null )
        {
            throw new IllegalArgumentException( "Argument 0 for @NotNull parameter must not be null" );
        }

        if( window.profile != null && owner.getLeftFolder() != null )
        {
            return true;
        }

        return false;
    }

    private final Profiles profiles;
    private final DirectoryCompareFrame window;
    private final DirectoryCompareSession owner;


    /**
     * Asks for the name of the new profile; the name must not be empty nor taken by another profile.
     */
    private static final class ProfileNameDialog extends ControllerDialog implements Validator
    {
        ProfileNameDialog( Profiles profiles, String name )
        {
            super( "Save As New Profile", "Enter the name for the new profile." );

            this.profiles = profiles;
            this.nameField = new SingleLineTextField( "Name" );
            this.nameField.setColumnCount( 30 );
            this.nameField.setText( name );
            this.nameField.attachDocumentListener();

            setTitle( "Save As New Profile" );
            getOkAction().setName( "Save" );
            createRunner().run( nameField, this );
        }


        @Override
        protected final JComponent createContentPanel()
        {
            EventSink sink = EventSink.create();
            nameField.layoutInto( sink );
            sink.apply();

            GridBagBuilder builder = new GridBagBuilder();
            builder.addColumn();
            builder.addColumnGap();
            builder.addFillColumn();
            builder.addRow();
            builder.add( nameField.getPrimaryPanel(), 0, 0 );
            builder.add( nameField.getSecondaryPanel(), 0, 2 );

            return builder.build();
        }


        public final void validate( ToggleBase w )
            throws ValidationException
        {
            String name = getProfileName();

            if( name == null )
            {
                throw new ValidationException( "Please enter the name of the profile." );
            }

            for( Iterator it = profiles.getProfiles().iterator(); it.hasNext(); )
            {
                if( name.equals( ( (Profile) it.next() ).getName() ) )
                {
                    throw new ValidationException( "A profile with this name already exists." );
                }
            }
        }


        /**
         * The trimmed name, or null when only blanks were entered.
         */
        final String getProfileName()
        {
            String text = nameField.getTextOrNull();

            if( text == null || text.trim().length() == 0 )
            {
                return null;
            }

            return text.trim();
        }

        private final Profiles profiles;
        private final SingleLineTextField nameField;
    }
}
