package nortania;

/**
 * Marker factory that returns the first line's getHeight value and ignores the second line.
 */
public final class KeySelector implements MarkerFactory {
    public final Marker createMarker(TextLine o, TextLine o1) {
        return o.getHeight();
    }
}
