package nortania;

/**
 * Gives every new line the same marker, whatever lines it replaces.
 */
public final class ConstantFunction implements MarkerFactory {
    private final Marker marker;

    public ConstantFunction(Marker marker) {
        this.marker = marker;
    }

    public final Marker createMarker(TextLine onto, TextLine from) {
        // Both lines are ignored; every call returns the same instance.
        return marker;
    }
}
