/*
 * Holds the directory comparison view options and a default ProfileSettings, and persists them
 * through the settings writer and reader. Every boolean option starts as true and the divider
 * location as 0. load uses each current value as its fallback, so a key that is absent from the
 * source leaves that option unchanged. createDescriptor builds the class registry that maps the
 * stored type names to factories.
 */
package nortania;

/**
 * Keeps track of several global options.
 */
public final class DirectorySettings
    implements Persistable
{
    /**
     * Starting value of the prune checkbox in SynchronizePanel each time its setup runs.
     */
    private boolean pruneEmptyDirectories = true;
    private boolean addRemoveEmptyDirectories = true;
    private boolean recursiveView = true;
    private boolean showUnchangedFiles = true;
    private boolean showLeftOnlyFiles = true;
    private boolean showRightOnlyFiles = true;
    private boolean showEolChangedFiles = true;
    private int previewSplitPaneDividerLocation = 0;
    /**
     * Null until getDefaultProfileSettings creates it or load reads a stored one. After load it is
     * never null, because a missing entry is replaced by a fresh instance.
     */
    private ProfileSettings defaultProfileSettings;

    /**
     * Merges in the profile bindings first, so profile settings are known to the same registry.
     * Then it registers both type names; either name yields a new DirectorySettings when read.
     */
    public static ConfigurationNode createDescriptor()
    {
        ClassRegistry factory = new ClassRegistry();
        factory.mergeFrom( Profiles.createXmlBinding() );
        factory.register( "DirectorySettings", DirectorySettings.class,
                          new DirectorySettingsFactory() );
        factory.register( "DirectoryCompareSettings", new DirectoryCompareSettingsFactory());
        return factory;
    }

    public final boolean getPruneEmptyDirectories()
    {
        return this.pruneEmptyDirectories;
    }

    public final void setPruneEmptyDirectories( boolean newValue )
    {
        pruneEmptyDirectories = newValue;
    }


    public final boolean getAddRemoveEmptyDirectories()
    {
        return this.addRemoveEmptyDirectories;
    }

    public final void setAddRemoveEmptyDirectories( boolean newValue )
    {
        addRemoveEmptyDirectories = newValue;
    }


    public final boolean getRecursiveView()
    {
        return recursiveView;
    }

    public final void setRecursiveView( boolean _recursiveView )
    {
        this.recursiveView = _recursiveView;
    }

    public final boolean getShowUnchangedFiles()
    {
        return showUnchangedFiles;
    }
    
    public final void setShowUnchangedFiles(boolean newValue)
    {
        showUnchangedFiles = newValue;
    }
    
    public final boolean getShowLeftOnlyFiles()
    {
        return showLeftOnlyFiles;
    }
    
    public final void setShowLeftOnlyFiles(boolean newValue)
    {
        showLeftOnlyFiles = newValue;
    }
    
    public final boolean getShowRightOnlyFiles()
    {
        return showRightOnlyFiles;
    }
    
    public final void setShowRightOnlyFiles(boolean _showRightOnlyFiles)
    {
        this.showRightOnlyFiles = _showRightOnlyFiles;
    }
    
    public final boolean getShowEolChangedFiles()
    {
        return showEolChangedFiles;
    }
    
    public final void setShowEolChangedFiles(boolean _showEolChangedFiles)
    {
        this.showEolChangedFiles = _showEolChangedFiles;
    }
    
    public final int getPreviewSplitPaneDividerLocation()
    {
        return this.previewSplitPaneDividerLocation;
    }
    
    public final void setPreviewSplitPaneDividerLocation( int _previewSplitPaneDividerLocation )
    {
        previewSplitPaneDividerLocation = _previewSplitPaneDividerLocation;
    }
    
    /**
     * Creates the instance on first call and returns the same one afterwards, so callers never get
     * null.
     */
    public final ProfileSettings getDefaultProfileSettings()
    {
        if (defaultProfileSettings == null)
        {
            defaultProfileSettings = new ProfileSettings();
        }
        
        return this.defaultProfileSettings;
    }
    
    
    /**
     * Writes the profile settings under their own key first, then the flat options; load reads
     * back the same keys.
     */
    public final void save( SettingsWriter xmlSink )
    {
        xmlSink.setPersistable( "defaultProfileSettings", defaultProfileSettings );
        xmlSink.setBoolean( "pruneEmptyDirectories", pruneEmptyDirectories );
        xmlSink.setBoolean( "addRemoveEmptyDirectories", addRemoveEmptyDirectories );
        xmlSink.setBoolean( "recursiveView", recursiveView );
        
        xmlSink.setBoolean( "showUnchangedFiles", showUnchangedFiles );
        xmlSink.setBoolean( "showLeftOnlyFiles", showLeftOnlyFiles );
        xmlSink.setBoolean( "showRightOnlyFiles", showRightOnlyFiles );
        xmlSink.setBoolean( "showEolChangedFiles", showEolChangedFiles );
        
        xmlSink.setInt( "previewSplitPaneDividerLocation", previewSplitPaneDividerLocation );
        
    }
    
    
    public final void load( Settings source )
        throws SettingsException
    {
        // A null default, so a source without this key gives null here and triggers the
        // compatibility branch at the end.
        defaultProfileSettings = (ProfileSettings)source.getPersistable( "defaultProfileSettings", (Persistable)null );
        // The fallback is the field's current value, so for a new instance a missing key keeps
        // true.
        pruneEmptyDirectories = source.getBoolean( "pruneEmptyDirectories", pruneEmptyDirectories );
        addRemoveEmptyDirectories = source.getBoolean( "addRemoveEmptyDirectories", addRemoveEmptyDirectories );
        recursiveView = source.getBoolean( "recursiveView", recursiveView );
        
        showUnchangedFiles = source.getBoolean( "showUnchangedFiles", showUnchangedFiles );
        showLeftOnlyFiles = source.getBoolean( "showLeftOnlyFiles", showLeftOnlyFiles );
        showRightOnlyFiles = source.getBoolean( "showRightOnlyFiles", showRightOnlyFiles );
        showEolChangedFiles = source.getBoolean( "showEolChangedFiles", showEolChangedFiles );
        
        // A missing key keeps the current location, 0 for a new instance.
        previewSplitPaneDividerLocation = source.getInt( "previewSplitPaneDividerLocation", previewSplitPaneDividerLocation );
        
        /* Compatibility code - without stored default profile settings, the
         * directory comparison settings of the default profile are read from
         * the same source. */
        if (defaultProfileSettings == null)
        {
            // getDefaultProfileSettings creates a fresh instance because the field is null here,
            // and its directory comparison settings then read their own keys from this source.
            getDefaultProfileSettings().getDirectoryComparisonSettings().load(source);
        }
    }
}
