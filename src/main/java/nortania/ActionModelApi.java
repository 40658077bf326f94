package nortania;

/**
 * What a TriggerAction reads from the model it is registered with.
 */
public interface ActionModelApi {
    /**
     * The single state a TriggerAction takes from its model.
     */
    boolean isEnabled();
}
