package nortania;

/**
 * Interface for specifying types.
 *
 * For every object type there is one constant type instance representing that
 * type.
 */
public abstract interface TypeCheck {

	/**
	 * Checks whether argument is instance of type implemented by implementor
	 * class
	 * 
	 * @param o
	 *            element to check
	 * @return <code>true</code> if argument is instance of type implemented by
	 *         implementor class
	 */
	public abstract boolean accepts(Object o);
}
