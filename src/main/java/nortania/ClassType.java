package nortania;

/**
 * Generic single-class object type. 
 */
final class ClassType implements TypeCheck {
    
    private final String typeName;
	private final Class type;

    /**
     * Instantiates constant for {@link ObjectTypes}
     */
    ClassType(String typeName, Class type) {
    	this.typeName = typeName;
        this.type = type;
        // The registry is filled during ObjectTypes static initialisation; it must not be used
        // before that class is loaded.
        ObjectTypes.registry.put(typeName, this);
    }

    /**
     * Returns <code>true</code> if argument is <code>null</code> or its
     * class is exactly the contained type.
     * 
     * @param o object to check
     * 
     * @return <code>true</code> if argument matches contained type.
     */
    public final boolean accepts(Object o) {
        // This is exact class equality, so subclasses are rejected; null always passes.
        if (o == null || o.getClass() == type) {
        	return true;
        }
        return false;
    }

    /**
     * Debugging string representing type.
     * 
     * @return name of type
     */
    @Override
    public final String toString() {
        return typeName;
    }
}
