package nortania;

/**
 * Line marker of a document that takes part in no comparison, such as the font preview. It
 * belongs to no resolver, so its order is 0.
 */
public final class EmptyNode extends NodeBase {
    /**
     * The single instance; the constructor is private.
     */
    public static final EmptyNode EMPTY = new EmptyNode();

    private EmptyNode() {
        // No resolver is passed.
        super(null);
    }
}
