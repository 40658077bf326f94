package nortania;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Simple tool that initializes a clone of a given object or an existing object,
 * supporting object identity.
 * <p>
 * The source object writes its settings to this object; the settings are
 * then loaded into the resolved target object.
 * 
 * @see #clone(Persistable, ConfigurationNode)
 * @see #cloneChild(Persistable)
 * @see #run()
 */
public class CloneSession extends AbstractStorage {

	private final Persistable root;
	private final KeyWrapperMap cache;
	private final WriteTracker writeTracker;
	private final ConfigurationNode typeWriter;
	private boolean initialized;

	/**
	 * Creates a clone.
	 * 
	 * @param original object to clone
     * @param typeCheck writer used for cloning
	 * 
	 * @return cloned object, or <code>null</code> if {@code original} is
	 * <code>null</code>
	 */
	public static Persistable clone(
			Persistable original, @NotNull ConfigurationNode typeCheck) {
		// Null input is passed through as null, with no writer call.
		if (original == null) return null;
		
		return cloneNonNull(original, typeCheck);
	}
	
	/**
	 * Creates and runs a cloner object.
	 * 
	 * @param source object to copy
     * @param typeCheck writer used for cloning
	 * 
	 * @return cloned object
	 */
	@NotNull
	private static Persistable cloneNonNull(@NotNull Persistable source, @NotNull ConfigurationNode typeCheck) {
		try {
			Persistable ret;
			CloneSession cloner = new CloneSession(source, typeCheck, ForwardingReader.EMPTY);
			cloner.register();
			ret = cloner.run();
			return ret;
		} catch (SettingsException se) {
			// Checked failures become an unchecked CloneError.
			throw new CloneError(se);
		}
	}

	/**
	 * Base constructor.
	 *
	 * @param source object whose contents to replicate
	 * @param tc writer used for cloning
	 * @param reader reader providing settings
	 */
	protected CloneSession(Persistable source, ConfigurationNode tc, SettingSource reader) {
        // A null cache makes the child constructor create a new one, and every top-level session
        // gets its own write tracker.
        this(source, null, new WriteTracker(), tc, reader);
	}

	/**
	 * Constructor for children.
	 * 
	 * @param source object whose contents to replicate
	 * @param cache table of cloned objects; a new one is created if
	 * <code>null</code>
	 * @param writer tracker of written objects
	 * @param typeCheck writer used for cloning
	 * @param reader reader providing settings
	 */
	protected CloneSession(Persistable source, KeyWrapperMap cache, WriteTracker writer, 
				ConfigurationNode typeCheck, SettingSource reader) {
		super(reader);
		this.root = (Persistable) Log2.checkNotNull(source);
		this.writeTracker = writer;
		this.typeWriter = (ConfigurationNode) Log2.checkNotNull(typeCheck);
		// This resets the shared tracker, so each child constructor clears what earlier siblings
		// recorded; the duplicate check then covers only the current branch.
		this.writeTracker.reset(source);
        if (cache == null)
            cache = new KeyWrapperMap(new HashMap());
        this.cache = cache;
	}
    
	/* inherit javadoc */
	@Override
	protected final Persistable readNode(String key) throws SettingsException {
		// Nested sessions are turned into their clones here, and plain persistables are mapped
		// through the cache.
		return toObject(getChecked(key, Object.class));
	}

	/* inherit javadoc */
	@Override
	protected final Persistable readOptionalNode(String key) throws SettingsException {
		return toObject(getChecked(key, Object.class));
	}
    
    /* inherit javadoc */
    @Override
    protected final Collection readCollection(String key, TypeCheck type) throws SettingsException {
    	Collection col = (Collection)getChecked(key, Collection.class);
    	if (col == null) return null;

    	List clones = new ArrayList(col.size());
    	
    	// Object-typed elements are cloned or mapped, while simple elements are only checked and
    	// copied as they are.
    	if (type instanceof ObjectType) {
	    	Iterator it = col.iterator();
	    	while (it.hasNext()) {
	    		Object child = it.next();
	    		clones.add(toObject(child));
	    	}
    	} else {
    		Iterator it = col.iterator();
    		while (it.hasNext()) {
    			Object child = it.next();
    			// Any incompatible element rejects the whole collection.
    			if (!type.accepts(child)) {
    				throw new SettingsException("Object '" + child + "' is not compatible to " + type.toString());
    			}
    		}
    		clones.addAll(col);
    	}
    	return clones;
    }
    
    /* inherit docs */
    public final void setCollection(String key, Collection col) {
    	// stringType is not anyObjectType, so this tracks nothing and only copies the list.
    	writeTracker.track(col, ObjectTypes.stringType);
    	put(key, col != null ? (Object)new ArrayList(col) : (Object)null);
    }

    /* inherit javadoc */
    public final void setCollectionOrDefault(String key, Collection col) {
        writeTracker.track(col, ObjectTypes.anyObjectType);
        if (col == null) {
            put(key, (Object)null);
            return;
        }
        List clones = new ArrayList(col.size());
        Iterator it = col.iterator();
        while (it.hasNext()) {
            Persistable child = (Persistable)it.next();
            // Each element becomes a child session, which is resolved later in run.
            clones.add(cloneIfNeeded(child, ObjectTypes.anyObjectType));
        }
        put(key, clones);
    }

    /* inherit javadoc */
    public final void setPersistable(String key, Persistable obj) {
    	writeTracker.track(obj, ObjectTypes.anyObjectType);
    	put(key, cloneIfNeeded(obj, ObjectTypes.anyObjectType));
    }

    /* inherit javadoc */
    public final void setPersistableOrDefault(String key, Persistable obj) {
        writeTracker.track(obj, ObjectTypes.referenceType);
        // Reference values are stored as they are, not cloned.
        put(key, cloneIfNeeded(obj, ObjectTypes.referenceType));
    }
    
    /**
     * Returns {@code #typeWriter}.
     * 
     * @return writer used for cloning
     */
    protected final ConfigurationNode getTypeCheck() {
        return typeWriter;
    }
    
    /**
	 * Returns value of {@code #root}.
	 * 
	 * @return object whose contents are replicated
	 */
	protected final Persistable getSource() {
		return root;
	}
	
	/**
	 * Performs recursive cloning step. 
	 * 
	 * @return result object
	 * 
	 * @throws SettingsException if initialization failed
	 */
	public final Persistable run() throws SettingsException {
	    // The cache is cleared before resolving, so a second run starts from empty.
	    cache.clear();
	    resolveAll();
	    // Every target must be resolved before loading, because load asks for children that are
	    // mapped through the cache.
	    return cloneRoot();
	}
	
	/**
	 * Returns {@code #cache}.
	 * 
	 * @return current existing map
	 */
	protected final KeyWrapperMap getCache() {
	    return cache;
	}
	
	/**
	 * Returns {@code #writeTracker}.
	 * 
	 * @return central write tracker
	 */
	protected final WriteTracker getWriteTracker() {
	    return writeTracker;
	}
	
    /**
     * Lets the root write its settings to this object.
     */
    protected final void register() {
		// Saving twice would duplicate entries, so a second call is only logged and ignored.
		if (initialized) {
			Log2.logError("Cloner must be initialized only once.");
			return;
		}
		initialized = true;
		root.save(this);
    }

	/**
     * Loads the collected settings into the object resolved for the root.
     * <p>
     * Requires the cache to be filled by {@link #run()}.
     * 
     * @return target object
     * 
	 * @throws SettingsException if any settings exception occurred
     */
	protected Persistable cloneRoot() throws SettingsException {
        Persistable obj = (Persistable) cachedOrSelf(root);
        // If no distinct target was resolved, loading would overwrite the source itself, so this
        // is rejected.
        if (obj == root) throw new SettingsException("Internal error.");
        
        try {
            obj.load(this);                
        } catch (RuntimeException e) {
            // Runtime failures during load are reported as settings errors.
            throw new SettingsException(e);          
        }
        return obj;
	}

	/**
	 * Resolves the target object for the root using the writer.
	 * 
	 * @return target object for {@link #root}
	 */
	protected Persistable resolveRoot() throws SettingsException {
	    // The target is found by the name the writer gives the root.
	    String key = typeWriter.getNameOf(root);
	    return typeWriter.getObjectNamed(key);
	}
	
	/**
	 * Creates, initializes and registers a new clone worker.
	 * 
	 * @param source to reset for
	 * 
	 * @return new initialized worker
	 */
	protected Object cloneChild(Persistable source) {
		CloneSession r = new CloneSession(source, cache, 
						writeTracker, typeWriter, ForwardingReader.EMPTY);
		r.register();
		return r;
	}

	private Object cachedOrSelf(Object o) {
	    Object mapped;
        // A null mapping is treated the same as none, and the object itself is used.
        if ((mapped = cache.get(o)) != null)
            return mapped;
        return o;
	}

	private void resolveAll() throws SettingsException {
	    // Each session resolves its own root first, then walks nested sessions and collections
	    // breadth-first; a collection of collections is flattened.
	    cache.put(root, resolveRoot());
	    List stack = new LinkedList();
	    stack.addAll(values());
	    while (stack.size() > 0) {
	        Object current = stack.remove(0);
	        if (current instanceof CloneSession) {
                CloneSession worker = (CloneSession)current;
                worker.resolveAll();	            
	        } else if (current instanceof Collection) {
	            stack.addAll((Collection)current);
	        }
	    }
	}
	
	private Persistable toObject(Object o) throws SettingsException {
		if (o == null) return null;
		if (o instanceof CloneSession) {
			CloneSession s = (CloneSession)o;
            return s.cloneRoot();
		}
		if (o instanceof Persistable) {
			return (Persistable)cachedOrSelf(o);
		}
		
		// Only sessions, persistables and null are valid here.
		throw new SettingsException("Invalid element type '" + o.getClass()
				+ "' encountered.");
	}

	private Object cloneIfNeeded(Persistable a, ObjectType tc) {
	    if (a == null) return null;
	    // Only anyObjectType values get a child session; references are kept as they are.
	    if (tc == ObjectTypes.anyObjectType) {
            return cloneChild(a);
	    }
	    return a;
	}
}
