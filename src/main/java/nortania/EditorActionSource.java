package nortania;

/**
 * Provides access to the context for editor actions.
 *
 */
public interface EditorActionSource {

    //
    // public interface
    //

    /**
     * Returns the environment for an action.
     */
    public EditorGroup getActionContext();

    /**
     * Implementations map a node to a range within the given window.
     */
    NodeRange resolveRange(CodeViewport window, NodeBase node);
}
