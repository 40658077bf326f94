/*
 * FieldFormatter backed by a java.text.Format. Formatting and parsing delegate to that Format, and
 * it also reports a column count and an Alignment strategy given at construction. Two static
 * helpers set up copy-only dragging on a ResizingTable and focus-on-press for any component.
 */
package nortania;

import java.text.Format;
import java.text.ParseException;

import javax.swing.JComponent;
import javax.swing.text.Document;

public class TextFieldFormatter implements FieldFormatter {
    private Format format;
    private int limit;
    private Alignment validator;

    public TextFieldFormatter() {
    }

    public static void enableDrag(ResizingTable table) {
        table.setTransferHandler(new CopyTransferHandler());
        table.setDragEnabled(true);
    }

    public static void requestFocusOnPress(JComponent component) {
        component.addMouseListener(new FocusOnPressListener(component));
    }

    public TextFieldFormatter(Format format, int size, Alignment validator) {
        Log2.checkNotNull(format);
        Log2.checkNotNull(validator);
        this.format = format;
        this.limit = size;
        this.validator = validator;
    }

    public String format(Object o) {
        return this.format.format(o);
    }

    /**
     * A ParseException from the Format propagates unchanged.
     */
    public Object parse(String text) throws ParseException {
        return this.format.parseObject(text);
    }

    public int getColumns() {
        return this.limit;
    }

    public Alignment getStrategy() {
        return this.validator;
    }

    public Document createDocument() {
        // Supplies no custom document.
        return null;
    }

}
