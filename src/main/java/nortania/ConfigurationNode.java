package nortania;

import java.util.Map;

/**
 * Resolves nodes to names and names to nodes. Lookups may throw SettingsException.
 */
public interface ConfigurationNode extends SettingSource {
    String getNameOf(Persistable node) throws SettingsException;

    Persistable getObjectNamed(String nodeName) throws SettingsException;

    Map getIdentityMap();

    Map getNameMap();

    Map getPendingMap();

}
