package nortania;

import javax.swing.JLabel;

/**
 * Status bar of a text compare view with two fields: changeCounter shows the caret position
 * (see CellSelectionListener) and timeCounter the number of changes (see ItemSelectionListener).
 */
final class StatusBar {

    final Field changeCounter = new Field();

    final Field timeCounter = new Field();

    /**
     * Formats a line and column, both counted from one.
     */
    String formatRange(int line, int column) {
        return line + " : " + column;
    }

    String formatChangeCount(int changeCount) {
        // Singular only for exactly one; 0 gives "0 changes".
        return changeCount == 1 ? "1 change" : changeCount + " changes";
    }

    /**
     * One text field of the bar.
     */
    static final class Field {
        /**
         * A single space rather than an empty text, so the label keeps a text height before the
         * first message.
         */
        final JLabel label = new JLabel(" ");

        void setMessage(String message) {
            label.setText(message);
        }
    }
}
