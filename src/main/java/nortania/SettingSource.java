/*
 * Looks up a raw setting value by name.
 */
package nortania;

public interface SettingSource {

	Object lookup(String name);

}
