/*
 * Describes one pane of the comparison, chosen by the left flag. It reads that side's start and
 * end from a ChangeRange, picks that side's editor from a DiffSession, and builds renderers whose
 * palette colors are ordered per side. It also owns five shared Label2 markers and factory methods
 * that wrap a NodeResolver with one of them in a DiffTreeNode.
 */
package nortania;

/**
 * Individual side of a comparison table.
 */
public final class PaneSide implements DiffLineSource, NodeFilter2 {
    /**
     * Shared by all instances; isApplicable compares node content with EQUAL by identity, so only
     * nodes built with this exact object match.
     */
    private static final Label2 EQUAL = new Label2("l=");
    private static final Label2 DEGREE = new Label2("l\u00b0");
    private static final Label2 TILDE = new Label2("l~");
    private static final Label2 PLUS = new Label2("l+");
    private static final Label2 MINUS = new Label2("l-");
    private final ColorPalette options;
    private final boolean left;

    public PaneSide(boolean left, ColorPalette options) {
        this.left = left;
        this.options = options;
    }

    public final Label2 getLeftSide() {
        return EQUAL;
    }

    public final Label2 getRightSide() {
        return TILDE;
    }

    public final Label2 getInsertSide() {
        return PLUS;
    }

    public final Label2 getDeleteSide() {
        return MINUS;
    }

    /**
     * Start and end come from the A fields on the left pane and from the B fields on the right
     * pane.
     */
    public final int getStart(ChangeRange sc) {
        if (this.left)
            return sc.getStartA();
        return sc.getStartB();
    }

    public final int getEnd(ChangeRange sc) {
        if (this.left)
            return sc.getEndA();
        return sc.getEndB();
    }

    /**
     * Returns the other side's length: length B on the left pane and length A on the right.
     */
    public final int getKind(ChangeRange sc) {
        if (this.left)
            return sc.getLengthB();
        return sc.getLengthA();
    }

    /**
     * Determine whether is left side.
     */
    public final boolean isInverted() {
        return this.left;
    }

    public final boolean isApplicable(NodeBase line) {
        // The cast is unconditional, so any node that is not a DiffTreeNode throws
        // ClassCastException.
        if (((DiffTreeNode) line).getContent() == EQUAL)
            return true;
        return false;
    }

    /**
     * Delegates to DiffNodeFactory with this pane as the source.
     */
    public final LineSpan createOperation(NodeRange line) {
        return DiffNodeFactory.createNode(line, this, 0.5);
    }

    @Override
    public final String toString() {
        if (this.left)
            return "left";
        return "right";
    }

    public static Label2 getEqualMarker() {
        return EQUAL;
    }

    public static Label2 getDegreeMarker() {
        return DEGREE;
    }

    public static Label2 getTildeMarker() {
        return TILDE;
    }

    public static Label2 getPlusMarker() {
        return PLUS;
    }

    public static Label2 getMinusMarker() {
        return MINUS;
    }

    public static DiffTreeNode createEqualTx(NodeResolver listener) {
        return new DiffTreeNode(listener, EQUAL);
    }

    public static DiffTreeNode createDegreeTx(NodeResolver listener) {
        return new DiffTreeNode(listener, DEGREE);
    }

    public static DiffTreeNode createTildeTx(NodeResolver listener) {
        return new DiffTreeNode(listener, TILDE);
    }

    public static DiffTreeNode createPlusTx(NodeResolver listener) {
        return new DiffTreeNode(listener, PLUS);
    }

    public static DiffTreeNode createMinusTx(NodeResolver listener) {
        return new DiffTreeNode(listener, MINUS);
    }

    /**
     * Obtain text component on this column.
     */
    public final SearchDocument selectHandle(DiffSession model) {
        if (this.left)
            return model.getLeftEditor();
        else
            return model.getRightEditor();
    }

    /**
     * Create formatter for side of text component.
     */
    public final TokenStyler getComparator() {
        // The left pane gets text, background and border colors in that order; the right swaps the
        // first and third, giving border, background, text.
        if (this.left) return new DiffRenderer(this, this.options.getTextColor(), this.options.getBackgroundColor(), this.options.getBorderColor());
        else return new DiffRenderer(this, this.options.getBorderColor(), this.options.getBackgroundColor(), this.options.getTextColor());
    }
}
