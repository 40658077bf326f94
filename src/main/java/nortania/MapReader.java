package nortania;

import java.util.Map;

/**
 * Specialized preferences reader forwarding to a given map.
 */
final class MapReader implements SettingSource {
    
	/**
     * Backing map of settings
     */
	private Map map;

    /**
     * Creates new Reader
     * @param map delegate map
     */
    MapReader(Map map) {
        // The map is not copied, so later changes to the caller's map are visible here.
        this.map = map;
    }

    /* inherit javadoc */
    public final Object lookup(String key) {
		// A missing key and a key mapped to null both give null.
		return map.get(key);
	}    
}
