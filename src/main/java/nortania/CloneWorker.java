package nortania;

/**
 * Tool that handles the process of copying an object.
 * <p>
 * Note this instance can only be used once; for copying multiple objects a 
 * separate instance must be created for all of them.
 */
public final class CloneWorker extends CloneSession {
    
    private final KeyWrapperMap cache2;
    private final SettingSource reader;

    /**
     * Initializes a cloner for copying an object.
     * <p>
     * Note this instance can only be used once; for copying multiple objects a 
     * separate instance must be created for all of them.
     * 
     * @param source object to copy
     * @param objectMap mapping of clones to their source objects
     * @param cause writer used for cloning
     * @param reader reader providing settings
     */
    public CloneWorker(
            Persistable source, KeyWrapperMap objectMap, 
			ConfigurationNode cause, SettingSource reader) {
        super(source, cause, reader);
        this.cache2 = objectMap;
        this.reader = reader;
        // The source saves itself into this worker during construction, before run.
        register();
    }
    
    private CloneWorker(Persistable source, KeyWrapperMap cache,
    		WriteTracker writer, ConfigurationNode cause, KeyWrapperMap objectMap, SettingSource reader) {
        super(source, cache, writer, cause, reader);
        this.cache2 = (KeyWrapperMap)Log2.checkNotNull(objectMap);
        this.reader = (SettingSource)Log2.checkNotNull(reader);
    }
    
	/**
	 * Factory method. Creates and initializes child workers that reuse the 
	 * cache and write tracker.
	 * 
	 * @param child child to clone
	 */
	@Override
	protected final Object cloneChild(Persistable child) {
	    CloneWorker r = new CloneWorker(child, getCache(), 
	        		getWriteTracker(), getTypeCheck(), cache2, reader);
	    // Each child saves into its own worker, sharing the write tracker and the caches.
	    r.register();
	    return r;
	}

    /**
     * {@inheritDoc} Also records the clone's source object in the object map.
     */
    @Override
    protected final Persistable cloneRoot() throws SettingsException {
        Persistable clone = super.cloneRoot();
        // cache2 is kept separate from the session cache, which run clears; it maps each clone
        // back to its source for restore.
        this.cache2.put(clone, getSource());
        return clone;
    }
}
