/*
 * Converts by casting, so a non-String argument throws ClassCastException, while null passes
 * through as null.
 */
package nortania;

final class StringConverter implements Converter {

	public final String convert(final Object obj) {
		return (String)obj;
	}
}
