/*
 * Strategy for building a TextLine section from its root, its text and a marker.
 */
package nortania;

public interface EditFactory {
	TextLine createSection(final TextRoot root, final String text, final Marker marker);
}
