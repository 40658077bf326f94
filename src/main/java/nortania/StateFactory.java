package nortania;

/**
 * Creates an empty TrialState for loading.
 */
final class StateFactory implements Creator {
    public final Persistable create() {
        return new TrialState();
    }
}
