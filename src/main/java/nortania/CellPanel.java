package nortania;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import com.jidesoft.swing.StyledLabel;

/**
 * A column whose cells are panels with a check box, an icon and a styled text. The check box can
 * be ticked in place for the values that isEditableValue allows. A table needs separate components
 * to render and to edit, so the editing is done on a second instance of the same column class,
 * which is given to the constructor (and itself gets none).
 */
public abstract class CellPanel extends JPanel implements EditableColumn, TableCellRenderer {
    private final String name;

    private final CellPanel editorPanel;

    private final JCheckBox checkBox = new JCheckBox();

    private final StyledLabel label = new StyledLabel();

    private final StyledTextBuilder text = new StyledTextBuilder(label);

    private CheckEditor editor;

    protected CellPanel(String name, CellPanel editorPanel) {
        super(new BorderLayout());
        this.name = Log2.checkNotNull(name);
        // Null for the editor instance itself; getEditor must not be called on that instance.
        this.editorPanel = editorPanel;
        checkBox.setOpaque(false);
        label.setOpaque(false);
        add(checkBox, BorderLayout.WEST);
        add(label, BorderLayout.CENTER);
    }

    protected abstract Icon getIcon(Object value);

    protected abstract String toText(Object value);

    protected abstract void paintValue(Object value, StyledTextBuilder output);

    protected abstract void setValueChecked(Object value, boolean checked);

    protected abstract boolean isValueChecked(Object value);

    protected abstract boolean isEditableValue(Object value);

    /**
     * Ticked values come first, then the values are ordered by their text.
     */
    protected final int compareValues(Object a, Object b, boolean ascending) {
        int cmp = Comparisons.compareBooleans(isValueChecked(a), isValueChecked(b));
        if (cmp == 0) {
            // A null text sorts as an empty string.
            String s1 = Strings.nullToEmpty(toText(a));
            String s2 = Strings.nullToEmpty(toText(b));
            cmp = Comparisons.compareIgnoreCase(s1, s2);
        }
        return Comparisons.signedCompare(cmp, ascending);
    }

    @Override
    public final String getName() {
        return name;
    }

    public final TableCellRenderer getRenderer() {
        // Returns this object, because it is its own renderer.
        return this;
    }

    public final Transformer getSorter() {
        // No sorter is provided.
        return null;
    }

    /**
     * The editor remembers the row value, so it starts editing only where isEditableValue allows.
     */
    public final TableCellEditor getEditor(Object rowValue) {
        if (editor == null) {
            editor = new CheckEditor();
        }
        // One editor per column is reused; each call replaces the row value it checks.
        editor.rowValue = rowValue;
        return editor;
    }

    /**
     * The column value is the Boolean state of the edited check box.
     */
    public final void setValue(Object rowValue, Object columnValue) {
        // The column value must be a Boolean, which is what getCellEditorValue returns.
        setValueChecked(rowValue, ((Boolean) columnValue).booleanValue());
    }

    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        bind(table, value, isSelected, hasFocus, row);
        return this;
    }

    /**
     * Shows the value in this panel. A null value (a missing row) shows an empty cell.
     */
    private void bind(JTable table, Object value, boolean isSelected, boolean hasFocus, int row) {
        boolean enabled = table.isEnabled();
        DefaultCellStyler.getInstance().styleComponent(this, enabled, isSelected, false, hasFocus,
                table.isFocusOwner(), (row & 1) == 1);
        // The label takes its colour and font after styling, because it is not styled itself.
        label.setForeground(getForeground());
        label.setFont(getFont());
        // Reset first, so a null value leaves the text empty after flush.
        text.reset();
        if (value == null) {
            checkBox.setSelected(false);
            checkBox.setEnabled(false);
            label.setIcon(null);
            setToolTipText(null);
        } else {
            checkBox.setSelected(isValueChecked(value));
            // A disabled table disables every check box.
            checkBox.setEnabled(enabled && isEditableValue(value));
            label.setIcon(getIcon(value));
            paintValue(value, text);
            setToolTipText(toText(value));
        }
        text.flush();
    }

    /**
     * Edits a cell on the editor panel; a click on its check box ends the edit with the new state.
     */
    private final class CheckEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {
        Object rowValue;

        CheckEditor() {
            // Listens on the editor panel's check box, so editorPanel must not be null here.
            editorPanel.checkBox.addActionListener(this);
        }

        @Override
        public boolean isCellEditable(EventObject e) {
            return rowValue != null && isEditableValue(rowValue);
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
                int column) {
            rowValue = value;
            // While editing, the cell is always drawn as selected and focused.
            editorPanel.bind(table, value, true, true, row);
            return editorPanel;
        }

        public Object getCellEditorValue() {
            return Boolean.valueOf(editorPanel.checkBox.isSelected());
        }

        public void actionPerformed(ActionEvent e) {
            // A single click commits the edit, and the committed value is the new check box state.
            stopCellEditing();
        }
    }
}
