package nortania;

/**
 * Creates an empty UpdateState for loading.
 */
final class StateFactory implements Creator {
    public final Persistable create() {
        return new UpdateState();
    }
}
