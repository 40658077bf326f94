package nortania;

/**
 * Tool that writes the settings of a clone back to its source objects.
 * <p>
 * Note this instance can only be used once; for copying multiple objects a 
 * separate instance must be created for all of them.
 * <p>
 * The object map established by the cloning process is used to find the
 * source object for each clone.
 */
public final class ReplayCloner extends CloneSession {

    private final KeyWrapperMap cache3;
    private final SettingSource reader;

    /**
     * Initializes a cloner for restoring an object.
     * <p>
     * Note this instance can only be used once; for copying multiple objects a 
     * separate instance must be created for all of them.
     * 
     * @param source clone to write back
     * @param cause writer used for restoring
     * @param reader reader providing settings
     * @param objectMap mapping of clones to their source objects
     */
    public ReplayCloner( Persistable source, 
	        ConfigurationNode cause, SettingSource reader, KeyWrapperMap objectMap) {
        super(source, cause, reader);
        this.cache3 = objectMap;
        this.reader = reader;
        // The clone saves its settings here during construction.
        register();
    }
    
    private ReplayCloner(Persistable source, KeyWrapperMap cache,
    		WriteTracker writer, ConfigurationNode cause,
    		SettingSource reader, KeyWrapperMap objectMap) {
        super(source, cache, writer, cause, reader);
        this.cache3 = (KeyWrapperMap)Log2.checkNotNull(objectMap);
        this.reader = reader;
    }
    
	/**
	 * Factory method. Creates and initializes child workers that reuse the 
	 * cache and write tracker.
	 * 
	 * @param child child to restore
	 */
    @Override
    protected final Object cloneChild(Persistable child) {
    	ReplayCloner r = new ReplayCloner(child, getCache(), getWriteTracker(), getTypeCheck(), reader, cache3);
    	r.register();
    	return r;
    }

    /**
	 * Returns the mapped source object; if none was found, resolves it
	 * using the writer.
	 * 
	 * @return object to write the settings to
	 */
	@Override
	protected final Persistable resolveRoot() throws SettingsException {
	    // Each clone is written back into its recorded source; only an unmapped object falls back
	    // to the writer's resolve.
	    Persistable result = (Persistable) cache3.get(getSource());
	    if (result != null)
	        return result;
	    
	    return super.resolveRoot();
	}
}
