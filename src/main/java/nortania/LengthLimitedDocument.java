/*
 * Plain text document capped at maxLength characters: an insert is cut to the remaining free
 * space, and an insert into a full document is refused with a beep.
 */
package nortania;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A Document that doesn't allow more than the given number of
 * characters.
 */
public final class LengthLimitedDocument extends PlainDocument {
    public LengthLimitedDocument(int maxLength_) {
        maxLength = maxLength_;
    }

    @Override
    public final void insertString(int offset, String string,
                                   AttributeSet attributeSet)
            throws BadLocationException {
        // A null insert is ignored without a beep.
        if (string == null) {
            return;
        }
        if (getLength() >= maxLength) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }

        // freeSlots is positive here because the full case returned above; for example, maxLength
        // 10 with 7 characters present leaves 3.
        final int freeSlots = maxLength - getLength();
        final int end = Gate.clamp(0, freeSlots, string.length());

        // Only the first end characters are inserted; the rest are dropped without a beep.
        String effective = string.substring(0, end);

        super.insertString(offset, effective, attributeSet);
    }

    private final int maxLength;
}
