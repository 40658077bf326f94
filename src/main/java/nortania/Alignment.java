/*
 * Pairs a display label with a Swing horizontal alignment constant and applies that constant to
 * text fields, to label content, or to the position of a label's text.
 */
package nortania;

import javax.swing.JLabel;
import javax.swing.JTextField;

public final class Alignment {

    public static final Alignment LEFT;

    public static final Alignment RIGHT;

    static {
        // The ints are the SwingConstants values LEFT (2), CENTER (0) and RIGHT (4).
        LEFT = new Alignment("Left", 2);
        new Alignment("Center", 0);
        RIGHT = new Alignment("Right", 4);
    }

    /**
     * @param swingAlignment
     *            one of the Swing horizontal alignment constants
     */
    private Alignment(final String text, final int swingAlignment) {
        this.label = text;
        this.swingAlignment = swingAlignment;
    }

    public final String toString() {
        return this.label;
    }

    public final void alignField(final JTextField field) {
        field.setHorizontalAlignment(this.swingAlignment);
    }

    public final void alignLabel(final JLabel label) {
        label.setHorizontalAlignment(this.swingAlignment);
    }

    /**
     * This sets where the label's text sits relative to its icon, not how the label's content is
     * aligned within its bounds.
     */
    public final void setTextPosition(final JLabel label) {
        label.setHorizontalTextPosition(this.swingAlignment);
    }

    private final String label;

    private final int swingAlignment;

}
