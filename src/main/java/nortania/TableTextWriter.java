/*
 * Writes a table as aligned plain text: a header line, a dashed underline, and then all rows or
 * only the selected ones, with each cell padded to its column's widest text. Text and alignment
 * come from the JLabel that each renderer returns, so values appear as they are displayed;
 * renderers that return anything else give empty cells. A first pass over every row fills a width
 * map keyed by view column index, and the writing passes then read that map. write needs an
 * instance built with the three-argument constructor, because the other constructor leaves the
 * table and separators null.
 */
package nortania;

import java.awt.Component;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.table.TableCellRenderer;

/**
 * Writes the content of a ResizingTable (as text) to the specified destination. Column widths are processed such that
 * the columns line up nicely.
 */
public class TableTextWriter {

    private ResizingTable table;
    private String columnSeparator;
    private String lineSeparator;

    public TableTextWriter(ResizingTable table, String columnSeparator, String lineSeparator) {
        this.table = table;
        this.columnSeparator = columnSeparator;
        this.lineSeparator = lineSeparator;
    }

    public TableTextWriter() {
    }

    /**
     * Writes the content of a ResizingTable (as text) to the specified destination. Column widths are processed such
     * that the columns line up nicely.
     */
    public final void write(Writer writer, boolean onlySelectedRows) throws IOException {
        // Widths are taken over all rows even when only selected rows are written, and header text
        // counts too. Example: header "Name" (4) with cells "Al" and "Beatrice" gives a width of
        // 8.
        Map map = new HashMap();
        for (int col = 0; col < table.getColumnModel().getColumnCount(); col++) {
            // col is a view index, which is what getColumnName, getValueAt and getCellRenderer
            // expect.
            int maxSize = getHeaderText(col).length();
            for (int row = 0; row < table.getRowCount(); row++) {
                maxSize = Math.max(maxSize, getCellText(row, col).length());
            }
            map.put(new Integer(col), new Integer(maxSize));
        }

        writeHeader(map, writer);
        if (onlySelectedRows) {
            writeSelectedRows(map, writer);
        } else {
            writeAllRows(map, writer);
        }

        writer.flush();
    }

    private String getCellText(int row, int col) {
        Object value = table.getValueAt(row, col);
        TableCellRenderer cellRenderer = table.getCellRenderer(row, col);
        return getRenderedText(cellRenderer, value, row, col);
    }

    private String getHeaderText(int col) {
        Object value = table.getColumnName(col);
        TableCellRenderer headerRenderer = table.getColumnModel().getColumn(col).getHeaderRenderer();
        // Header text is rendered as row 0.
        return getRenderedText(headerRenderer, value, 0, col);
    }

    private String getRenderedText(TableCellRenderer renderer, Object value, int row, int col) {
        Component component = renderer.getTableCellRendererComponent(table, value, false, false, row, col);
        String result;
        if (component instanceof JLabel) {
            JLabel label = (JLabel)component;
            // Lengths are measured on this trimmed text, so the measuring pass and the writing
            // pass work with the same strings.
            result = Strings.trimToEmpty(label.getText());
        } else {
            result = ""; //$NON-NLS-1$
        }
        return result;
    }

    private Alignment getRenderedAlignment(TableCellRenderer renderer, Object value, int row, int col) {
        Alignment result;
        Component component = renderer.getTableCellRendererComponent(table, value, false, false, row, col);
        if (component instanceof JLabel) {
            JLabel label = (JLabel)component;
            // Only RIGHT gives right alignment; CENTER, LEADING, TRAILING and any other value are
            // written left-aligned.
            switch (label.getHorizontalAlignment()) {
            case JLabel.RIGHT:
                result = Alignment.RIGHT;
                break;
            default:
                result = Alignment.LEFT;
            }
        } else {
            result = Alignment.LEFT;
        }
        return result;
    }

    private void writeAllRows(Map colWidths, Writer writer) throws IOException {
        int rowCount;

        rowCount = table.getRowCount();
        for (int row = 0; row < rowCount; row++) {
            writeRow(colWidths, row, writer);
        }
    }

    private void writeSelectedRows(Map colWidths, Writer writer) throws IOException {
        // Rows are written in the order getSelectedRows returns them. With no selection, only the
        // header and underline are written.
        int[] rows = table.getSelectedRows();
        for (int i = 0, z = rows.length; i < z; i++) {
            writeRow(colWidths, rows[i], writer);
        }
    }

    private void writeRow(Map maxSizes, int row, Writer writer) throws IOException {
        int columns = table.getColumnModel().getColumnCount();
        StringBuffer result = new StringBuffer();
        for (int col = 0; col < columns; col++) {
            int size = ((Integer)maxSizes.get(new Integer(col))).intValue();
            String text = getCellText(row, col);
            // Each cell's renderer is called twice, once for its text and once for its alignment.
            Object value = table.getValueAt(row, col);
            Alignment alignment = getRenderedAlignment(table.getCellRenderer(row, col), value, row, col);
            appendCell(alignment, text, size, result, col, columns);
        }
        writer.write(result.toString());
        writer.write(lineSeparator);
    }

    private void writeHeader(Map colSizes, Writer writer) throws IOException {
        int columns = table.getColumnModel().getColumnCount();
        StringBuffer line = new StringBuffer();
        StringBuffer underline = new StringBuffer();
        for (int col = 0; col < columns; col++) {
            int size = ((Integer)colSizes.get(new Integer(col))).intValue();
            String text = getHeaderText(col);
            Alignment alignment = getRenderedAlignment(table.getColumnModel().getColumn(col).getHeaderRenderer(), table
                .getColumnName(col), 0, col);
            appendCell(alignment, text, size, line, col, columns);
            // The underline is a run of dashes as wide as the column, so the header's alignment
            // makes no visible difference to it.
            appendCell(alignment, Strings.padEnd("", size, '-'), size, underline, col, columns); //$NON-NLS-1$
        }
        writer.write(line.toString());
        writer.write(lineSeparator);
        writer.write(underline.toString());
        writer.write(lineSeparator);
    }

    private void appendCell(Alignment alignment, String text, int size, StringBuffer line, int col, int columns) {
        if (alignment == Alignment.RIGHT) {
            Strings.appendRightJustified(text, size, line);
        } else {
            Strings.appendLeftJustified(text, size, line);
        }
        // The separator goes between columns, never after the last one, but the last cell is still
        // padded. Example: widths 4 and 8 with " | " give "Name | Beatrice".
        if (col < columns - 1) line.append(columnSeparator);
    }
}
