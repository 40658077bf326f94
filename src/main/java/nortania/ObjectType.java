package nortania;

/**
 * Type of persistable objects.
 */
public interface ObjectType extends TypeCheck { }
