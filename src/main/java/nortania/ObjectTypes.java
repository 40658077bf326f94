package nortania;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration of object types.
 * <p>
 * All types are registered by name and can be looked up using
 * {@link #findType(String)}.
 */
public final class ObjectTypes {
	
	/** Map storing registered types */
	static final Map registry = new HashMap();
	
	/**
	 * Numeric and character types 
	 */
	public static final TypeCheck byteType = new ClassType("Byte", Byte.class);
	/**
	 * Each constructor registers its name in registry, so declaration order only matters for
	 * duplicate names, where the later one wins.
	 */
	public static final TypeCheck characterType = new ClassType("Character", Character.class);
	public static final TypeCheck shortType = new ClassType("Short", Short.class);
	public static final TypeCheck integerType = new ClassType("Integer", Integer.class);
	public static final TypeCheck longType = new ClassType("Long", Long.class);
	public static final TypeCheck floatType = new ClassType("Float", Float.class);
	public static final TypeCheck doubleType = new ClassType("Double", Double.class);
	
	/**
	 * Boolean type 
	 */
	public static final TypeCheck booleanType = new ClassType("Boolean", Boolean.class);
	
	/**
	 * String type 
	 */
	public static final TypeCheck stringType = new ClassType("String", String.class);

	// Registers the date type for lookup by name
	static {
		// The instance is not kept in a field; it exists only through the registry, so
		// findType("Date") works.
		new ClassType("Date", Date.class);
	}
	
	/**
	 * Complex type accepting any persistable object; such objects are cloned.
	 */
	public static final ObjectType anyObjectType = new AnyType("Object");
	
	/**
	 * Reference type accepting any persistable object; such objects are
	 * kept as they are instead of being cloned.
	 */
	public static final ObjectType referenceType = new AnyType("Reference");
	
	/**
	 * Returns type which was registered for given name.
	 */
	public static TypeCheck findType(String typeName) {
		// Returns null for an unregistered name.
		return (TypeCheck)registry.get(typeName);
	}	
}
