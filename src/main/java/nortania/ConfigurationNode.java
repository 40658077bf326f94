/*
 * Extends SettingSource with lookups between Persistable nodes and String names, three Map
 * accessors, name and Creator registration with an optional payload Class, and mergeFrom.
 */
package nortania;

import java.util.Map;

public interface ConfigurationNode extends SettingSource {
    String getNameOf(Persistable node) throws SettingsException;

    Persistable getObjectNamed(String nodeName) throws SettingsException;

    Map getIdentifiers();

    Map getCreators();

    Map getAttributes();

    void registerName(String name);

    void register(String name, Creator creator);

    void register(String name, Class payloadClass, Creator creator);

    void mergeFrom(ConfigurationNode other);

}
