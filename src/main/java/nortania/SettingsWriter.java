/*
 * Write-side counterpart of Settings that stores values by name. It offers boxed and primitive
 * overloads for booleans, integers and longs, plus strings, Persistable objects and Collections.
 */
package nortania;

import java.util.Collection;

public interface SettingsWriter extends SettingSource {

	void setBoolean(String name, Boolean value);

	void setBoolean(String name, boolean value);

	void setInteger(String name, Integer value);

	void setInt(String name, int value);

	void setLong(String name, Long value);

	void setLong(String name, long value);

	void setString(String name, String value);

	void setPersistable(String name, Persistable p);

	void setPersistableOrDefault(String name, Persistable p);

	void setCollection(String name, Collection c);

	void setCollectionOrDefault(String name, Collection c);

}
