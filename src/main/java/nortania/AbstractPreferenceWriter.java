/*
 * Adapts a settings source into a writer whose primitive and string setters do nothing, so only
 * persistable nodes reach the output. Each node goes through the abstract writeNodeTo with a mode.
 * In the any-object mode the node is then asked to save itself back through this writer, so nested
 * nodes recurse through the same path.
 */
package nortania;

import java.util.Collection;
import java.util.Iterator;

public abstract class AbstractPreferenceWriter extends ForwardingReader implements
		SettingsWriter {

	protected abstract void writeNodeTo(Persistable node, ObjectType mode);

	protected AbstractPreferenceWriter(SettingSource lookup) {
		super(lookup);
	}

	public final void setBoolean(String name, Boolean value) {
	}

	public final void setBoolean(String name, boolean value) {
	}

	public final void setInteger(String name, Integer value) {
	}

	public final void setInt(String name, int value) {
	}

	public final void setLong(String name, Long value) {
	}

	public final void setLong(String name, long value) {
	}

	public final void setString(String name, String value) {
	}

	/**
	 * A null collection is a no-op. Each element must be a Persistable or the cast throws
	 * ClassCastException, and each one goes through putNodeWithMode in any-object mode.
	 */
	public final void setCollectionOrDefault(final String name,
			Collection value) {
		if (value == null) {
			return;
		}
		
		for (Iterator i = value.iterator(); i.hasNext();) {
			Persistable node = (Persistable) i.next();
			putNodeWithMode("", node, ObjectTypes.anyObjectType);
		}
	}

	public final void setCollection(final String name, Collection value) {
	}

	public void setPersistable(String name, Persistable value) {
		if (value == null) {
			return;
		}
		writeNodeTo(value, ObjectTypes.anyObjectType);
		value.save(this);
	}

	/**
	 * Reference mode writes only the node itself; unlike setPersistable, the node's save is not
	 * called.
	 */
	public void setPersistableOrDefault(final String name, final Persistable value) {
		if (value == null) {
			return;
		}
		writeNodeTo(value, ObjectTypes.referenceType);
	}

	public void putNodeWithMode(String name, Persistable value, ObjectType mode) {
		if (value == null) {
			return;
		}
		writeNodeTo(value, mode);

		if (mode == ObjectTypes.anyObjectType) {
			value.save(this);
		}
	}

}
