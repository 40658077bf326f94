/*
 * Turns an arbitrary object into its string form.
 */
package nortania;

public interface Converter {

	public abstract String convert(Object arg);

}
