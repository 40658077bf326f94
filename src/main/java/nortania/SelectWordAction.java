/*
 * Grows the selection, or the caret position, to cover the run of same-class characters around it
 * within the current line. It reads the line text before the selection's low end and after its
 * high end, classifies the characters touching each end, picks the higher class, and counts
 * matching characters outward on both sides. The caret keeps its direction: if the dot was before
 * the mark, it ends at the new low end. Returns false when neither side has a neighbour character.
 */
package nortania;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

final class SelectWordAction extends StateAwareTextAction {

    private static final SelectWordAction SELECT_WORD = new SelectWordAction();

    private SelectWordAction() {
        super(DefaultEditorKit.selectWordAction);
    }

    public static void register(final ActionMap actionMap) {
        actionMap.put(SELECT_WORD.getValue(Action.NAME), SELECT_WORD);
    }

    @Override
    protected final boolean performAction(final JTextComponent component, final EditorState state) {
        try {
            final Caret caret = component.getCaret();
            final int oldDot = caret.getDot();
            final int oldMark = caret.getMark();
            // reverse records that the dot lies before the mark, so the direction can be restored
            // at the end.
            final boolean reverse = oldDot < oldMark;
            final int min = reverse ? oldDot : oldMark;
            final int max = reverse ? oldMark : oldDot;

            final String beforeText;
            final int lineStart = CaretUtils.getLineStart(min, component);
            if (lineStart == min) {
                beforeText = "";
            } else {
                Log2.check(lineStart < min);
                final Document doc = component.getDocument();
                beforeText = doc.getText(lineStart, min - lineStart);
            }

            final String afterText;
            final int lineEnd = CaretUtils.getLineEnd(max, component);
            if (max == lineEnd) {
                afterText = "";
            } else {
                Log2.check(max < lineEnd);
                final Document doc = component.getDocument();
                afterText = doc.getText(max, lineEnd - max);
            }

            // The last character before and the first after the selection decide the class; an
            // empty side yields 0.
            final int startClass = charClass(beforeText, beforeText.length() - 1);
            final int endClass = charClass(afterText, 0);
            // The higher class wins, preferring letters (7) over digits (6), other symbols (5),
            // quotes (4, 3), spaces (2) and tabs (1); with "ab" before the caret and " cd" after,
            // letters win and "ab" is selected.
            final int equalTo = Math.max(startClass, endClass);
            if (equalTo <= 0) {
                return false;
            }

            final int startCount = countRun(beforeText, beforeText.length() - 1, -1, equalTo);
            final int endCount = countRun(afterText, 0, 1, equalTo);
            if (startCount <= 0 && endCount <= 0) {
                return false;
            }

            final int newMin = min - startCount;
            final int newMax = max + endCount;
            final int newDot = reverse ? newMin : newMax;
            final int newMark = reverse ? newMax : newMin;
            // Setting the dot to newMark first and then moving it places the mark at newMark and
            // the dot at newDot.
            caret.setDot(newMark);
            caret.moveDot(newDot);
            return true;
        } catch (final BadLocationException e) {
            return false;
        }
    }

    /**
     * Counts consecutive characters of class equalTo starting at offset and stepping by step (-1
     * backward, 1 forward), stopping at either end of the string.
     */
    private int countRun(final String text, int offset, final int step, final int equalTo) {
        int count = 0;
        while (offset >= 0 && offset < text.length()) {
            if (charClass(text, offset) == equalTo) {
                offset += step;
                ++count;
            } else {
                break;
            }
        }
        return count;
    }

    /**
     * Ranks a character for word selection; an offset outside the string gives 0, which
     * performAction treats as no neighbour.
     */
    private static int charClass(final String text, final int offset) {
        if (offset >= 0 && offset < text.length()) {
            final char c = text.charAt(offset);
            if (Character.isLetter(c)) {
                return 7;
            } else if (Character.isDigit(c)) {
                return 6;
            } else if (c == '\'') {
                return 4;
            } else if (c == '"') {
                return 3;
            } else if (c == ' ') {
                return 2;
            } else if (c == '\t') {
                return 1;
            } else {
                return 5;
            }
        }
        return 0;
    }
}
