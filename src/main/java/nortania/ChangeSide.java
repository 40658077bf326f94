package nortania;

/**
 * One side of a change, linked back to its change.
 */
public final class ChangeSide extends TypedChange {
    private ChangePair change;

    public ChangeSide(NodeResolver lineList, ChangeType type) {
        super(lineList, type);
    }

    /**
     * Null until setChange is called.
     */
    public final ChangePair getChange() {
        return this.change;
    }

    public final void setChange(ChangePair change) {
        this.change = change;
    }
}
