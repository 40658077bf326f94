/*
 * Makes the marker for each line an edit writes, from the replaced lines.
 */
package nortania;

public interface MarkerFactory
{
    Marker createMarker(TextLine onto, TextLine from);
}
