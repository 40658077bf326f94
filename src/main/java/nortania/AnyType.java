package nortania;

/**
 * Generic object type accepting any element.
 */
final class AnyType implements ObjectType {

    private final String typeName;

    /**
     * Instantiates constant for {@link ObjectTypes}
     */
    AnyType(String typeName) {
        this.typeName = typeName;
        // Registration happens inside the constructor, so creating an instance with an existing
        // name replaces the earlier entry.
        ObjectTypes.registry.put(typeName, this);
    }

    /**
     * Returns always <code>true</code>.
     * 
     * @return always <code>true</code>.
     */
    public final boolean accepts(Object o) {
        // Accepts null and any object.
        return true;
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
