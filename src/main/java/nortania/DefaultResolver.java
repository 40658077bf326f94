/*
 * Returns what the left line's getHeight gives; the right line is ignored.
 */
package nortania;

public final class DefaultResolver implements MarkerFactory
{
	public final Marker createMarker( TextLine left, TextLine right )
	{
		return left.getHeight();
	}
}
