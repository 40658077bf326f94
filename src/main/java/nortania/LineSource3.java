/*
 * Exposes the TokenStyler that supplies colors and painters for lines.
 */
package nortania;

public interface LineSource3 {
	TokenStyler getComparator();
}
