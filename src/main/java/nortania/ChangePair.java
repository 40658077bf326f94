/*
 * Links the two ChangeSide halves of a typed change; both stay null until setSides stores them,
 * and setSides passes each one through Log2.checkNotNull first.
 */
package nortania;

/**
 * A change that links its first and second side.
 */
public final class ChangePair extends TypedChange {
    private ChangeSide first;
    private ChangeSide second;

    public ChangePair(NodeResolver lineList, ChangeType type) {
        super(lineList, type);
    }

    public final ChangeSide getFirst() {
        return first;
    }

    public final ChangeSide getSecond() {
        return second;
    }

    public final void setSides(ChangeSide first, ChangeSide second) {
        Log2.checkNotNull(first);
        Log2.checkNotNull(second);
        this.first = first;
        this.second = second;
    }
}
