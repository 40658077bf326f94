/*
 * Keeps a mapping from persistable classes to string identifiers, a creator for each identifier
 * that builds new instances, and a map of named attributes. getNameOf turns an object into its
 * identifier, and getObjectNamed builds an object from an identifier. register keeps these
 * mappings consistent. mergeFrom folds another node's registrations and attributes into this one
 * and throws SyncException on conflicts.
 */
package nortania;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ClassRegistry implements ConfigurationNode {

	/**
	 * Shared creator for names registered without a way to build them; creating from it throws
	 * MissingSettingException.
	 */
	private static final Creator dummyCreator = new DummyCreator();

	@SuppressWarnings("rawtypes")
	private final Map classIds = new HashMap();

	@SuppressWarnings("rawtypes")
	private final Map creators = new HashMap();

	@SuppressWarnings("rawtypes")
	private final Map attributes = new HashMap();

	/**
	 * Looks up by exact runtime class, so an instance of an unregistered subclass of a registered
	 * class has no identifier and gets a SettingsException.
	 */
	public String getNameOf(Persistable node) throws SettingsException {
		Class<? extends Persistable> payloadClass = node.getClass();
		String identifier = (String) classIds.get(payloadClass);
		if (identifier == null) {
			throw new SettingsException("No class identifier found for class " + payloadClass.getName());
		}
		return identifier;
	}

	/**
	 * A name registered only through registerName holds the dummy creator, so creating from it
	 * fails with the dummy creator's exception.
	 */
	public Persistable getObjectNamed(String identifier) throws SettingsException {
		Creator creator = (Creator) creators.get(identifier);
		if (creator == null) {
			throw new SettingsException("No creator found for name '" + identifier + "'");
		}
		return creator.create();
	}

	/**
	 * Read-only view over the live map, so later registrations show through it.
	 */
	public Map getIdentifiers() {
		return Collections.unmodifiableMap(classIds);
	}

	@Override
	public Map getCreators() {
		return Collections.unmodifiableMap(creators);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Map getAttributes() {
		return Collections.unmodifiableMap(attributes);
	}

	@Override
	public Object lookup(String key) {
		return attributes.get(key);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void registerName(final String id) {
		register(id, null, dummyCreator);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void register(final String id, Creator creator) {
		register(id, null, creator);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void register(final String name, final Class payloadClass, final Creator creator) {
		Log2.checkNotNull((Object) name);
		Log2.checkNotNull(creator);
		
		if (payloadClass != null) {
			if (classIds.get(payloadClass) != null) {
				String existingName = (String) classIds.get(payloadClass);

				Log2.check(existingName.equals(name));
				Log2.checkNotNull(creators.get(name));
			} else {
				classIds.put(payloadClass, name);
			}
		}
		
		// An existing different creator is never replaced. Both creators are called once and must
		// produce objects of the same class, otherwise SyncException is thrown. A creator that
		// throws a SettingsException also ends in SyncException.
		if (creators.get(name) != null) {
			Creator oldCreator = (Creator) creators.get(name);
			// An equal creator is a duplicate registration and is accepted silently.
			if (oldCreator.equals(creator)) {
				return;
			}
			try {
				Persistable oldNode = oldCreator.create();
				Persistable newNode = creator.create();
				if (!oldNode.getClass().equals(newNode.getClass())) {
					throw new SyncException("Two creators defined for " + name + ", both creating different classes.");
				}
			} catch (SettingsException e) {
				throw new SyncException();
			}
			
		} else {
			creators.put(name, creator);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void mergeFrom(final ConfigurationNode other) {
		Map map = other.getIdentifiers();

		// Copied so that identifiers handled together with a class can be removed, leaving only
		// the classless creators for the second loop.
		Map creatorTmp = new HashMap(other.getCreators());
		for (Iterator iter = map.keySet().iterator(); iter.hasNext();) {
			Class payloadClass = (Class) iter.next();
			String identifier = (String) map.get(payloadClass);
			
			register(identifier, payloadClass, (Creator) creatorTmp.get(identifier));
			creatorTmp.remove(identifier);
		}

		for (Iterator iter = creatorTmp.keySet().iterator(); iter.hasNext();) {
			String identifier = (String) iter.next();
			Creator creator = (Creator) creatorTmp.get(identifier);
			register(identifier, null, creator);
		}

		Map attributeTmp = other.getAttributes();
		for (Iterator iter = attributeTmp.keySet().iterator(); iter.hasNext();) {
			String key = (String) iter.next();
			Object value = attributeTmp.get(key);
			// An attribute already present with an equal value is skipped; any other value for an
			// existing key makes addAttribute throw SyncException.
			if (value != null && value.equals(this.attributes.get(key))) {
				continue;
			}
			addAttribute(key, value);
		}
	}

	@SuppressWarnings("unchecked")
	private void addAttribute(final String key, final Object value) {
		Log2.checkNotNull((Object) key);
		Log2.checkNotNull(value);

		if (this.attributes.containsKey(key)) {
			throw new SyncException(key + " already contained in map");
		}
		attributes.put(key, value);
	}

}
