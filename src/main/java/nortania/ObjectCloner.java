package nortania;

import java.awt.image.BufferedImage;
import java.util.HashMap;

/**
 * Provides several different methods for object cloning.
 * Generally, the source object must be "persistable" for this to work.
 */
public class ObjectCloner {
    
	private Persistable source;
    private ConfigurationNode typeCheck;
    private ConfigurationNode writeCheck;
    private SettingSource reader;
    private Persistable result;
    private KeyWrapperMap cache;
    
    /**
     * Initializes a cloner for copying an object.
     * <p>
     * Note this instance can only be used once; for cloning multiple
     * objects a separate instance must be created for all of them.<p>
     * 
     * This constructor uses the same writer for type checking and write 
     * checking.
     * 
     * @param source object to copy
     * @param writer writer enforcing type correctness 
     * @param dummy unused
     */
    public ObjectCloner(Persistable source, ConfigurationNode writer, byte dummy) {
        // The dummy byte only distinguishes this overload from the two-argument one; this form
        // reads from the empty reader instead of the writer.
        this(source, writer, writer, ForwardingReader.EMPTY);
    }


    /**
     * Initializes a cloner for copying an object.
     * <p>
     * Note this instance can only be used once; for cloning multiple
     * objects a separate instance must be created for all of them.<p>
     * 
     * This constructor uses the same writer for type checking, write 
     * checking and reading.
     * 
     * @param source object to copy
     * @param writer writer enforcing type correctness 
     */
    public ObjectCloner(Persistable source, ConfigurationNode writer) {
        this(source, writer, writer, writer);
    }

    /**
     * Common constructor.
     * 
     * @param source object to copy
     * @param typeWriter writer used for cloning
     * @param writeChecker writer used for restoring
     * @param reader reader providing settings
     */
    private ObjectCloner(Persistable source, ConfigurationNode typeWriter, 
    		ConfigurationNode writeChecker, SettingSource reader) {
    	// The cache maps clones to their sources and is shared with the workers; restore relies on
    	// it.
    	this.cache = new KeyWrapperMap(new HashMap());
    	this.source = (Persistable)Log2.checkNotNull(source);
    	this.typeCheck = (ConfigurationNode)Log2.checkNotNull(typeWriter);
    	this.writeCheck = (ConfigurationNode)Log2.checkNotNull(writeChecker);
    	this.reader = (SettingSource)Log2.checkNotNull(reader);
    }
    
    /**
     * Clones the source on first invocation and returns the clone.
     * 
     * @return cloned object
     */
    public final Persistable getResult() {
    	// The clone is made lazily once and then reused; a failed attempt leaves result null, so a
    	// later call retries.
    	if (result == null) {
            cache.clear();
			try {
				result = new CloneWorker(source, cache,
							typeCheck, reader).run();
			} catch (SettingsException se) {
				Log2.logException(se);
				// A checked settings failure is logged, then turned into an unchecked CloneError.
				CloneError.fail(se.getMessage());
			}
    	}
    	return result;
    }
    
    /**
     * Returns the source object for the given clone.
     * 
     * @param clone object created by the clone operation
     * 
     * @return source object, or <code>null</code> if none found.
     */
    public final Persistable mapObject(Persistable clone) {
    	// Valid only after getResult has filled the cache; before that it returns null.
    	return (Persistable) cache.get(clone);
    }
    
    /**
     * Writes the settings of the clone back to the mapped source objects.
     */
    public final void restore() {
    	// Before any clone exists there is nothing to write back, so this does nothing.
    	if (result == null) {
    		return;
    	}
		try {
            // The replay uses the same cache, so each clone resolves to its own source.
            ReplayCloner cloner = new ReplayCloner(result,
                        writeCheck, reader, cache);
            cloner.run();
		} catch (SettingsException se) {
			Log2.logException(se);
			CloneError.fail(se.getMessage());
		}
    }

    public ObjectCloner() {
    }
    
    /**
     * Creates an ARGB image with standard type.
     * 
     * @param x width
     * @param y height
     * @return new image
     */
    public static BufferedImage createImage(int x, int y) {
    	return new BufferedImage(x, y, BufferedImage.TYPE_INT_ARGB);
    }
}
