/*
 * Factory for a persistable object, used to build an instance for a registered identifier.
 */
package nortania;

public interface Creator {

	Persistable create() throws MissingSettingException;

}
