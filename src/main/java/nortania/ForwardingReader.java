package nortania;

import java.util.Collections;
import java.util.Map;

/**
 * Specialized preferences reader forwarding to a given stock object.<p>
 *
 * For examples of usage, see {@link #EMPTY}.
 */
public abstract class ForwardingReader implements SettingSource {
    
	/**
     * Singleton empty default reader. 
     * <p>
     * Can be used to temporarily register settings for initializing
     * an object.
     */
    public static final SettingSource EMPTY;

    static {
        // The empty map makes EMPTY return null for every key.
        Map map = Collections.emptyMap();
        EMPTY = new MapReader(map);
    }
    
    private final SettingSource delegate;

    /**
     * Creates a new setting source forwarding to <code>delegate</code>.
     *  
     * @param delegate stock object handling requests
     */
    protected ForwardingReader(SettingSource delegate) {
    	// The delegate is fixed at construction and every lookup is forwarded to it.
    	this.delegate = (SettingSource) Log2.checkNotNull(delegate);
    }

    /* inherit javadoc */
    public final Object lookup(String key) {
        return delegate.lookup(key);
    }
}
