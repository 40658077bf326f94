/*
 * Base for table models placed in front of another ListTableModel: columns, rows, values,
 * editability, selectability and renderers are read from and written to the delegate. The
 * constructor registers this model as a listener on the delegate, so the delegate's change events
 * reach this model's tableChanged.
 */
package nortania;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

/** Table model that passes all calls on to another model.  */
public abstract class WrappedTableModel extends ListTableModel implements TableModelListener {

    private final ListTableModel delegate;

    protected WrappedTableModel(ListTableModel delegate) {
        Log2.checkNotNull(delegate);
        this.delegate = delegate;
        // The listener is added once, in the constructor, and this class never removes it.
        delegate.addTableModelListener(this);
    }

    @Override
    protected TableCellRenderer getCellRenderer(int i, int i2) {
        // Both indices are passed unchanged, so unless a subclass overrides this, row and column
        // numbers map one to one onto the delegate's.
        return delegate.getCellRenderer(i, i2);
    }

    @Override
    public final int getColumnCount() {
        return this.delegate.getColumnCount();
    }

    @Override
    public final String getColumnName(int i) {
        return this.delegate.getColumnName(i);
    }

    @Override
    public final boolean isRowSelectable(int row) {
        return this.delegate.isRowSelectable(row);
    }

    @Override
    protected final String[] computeColumnNames() {
        return this.delegate.computeColumnNames();
    }

    final ListTableModel getDelegate() {
        return this.delegate;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return this.delegate.isCellEditable(row, column);
    }

    /**
     * Unlike the final members, value access, editing and renderer lookup may be overridden, which
     * lets a subclass change how its rows map onto the delegate's rows.
     */
    @Override
    public Object getRowValue(int row) {
        return this.delegate.getRowValue(row);
    }

    public final int getRowCount() {
        return this.delegate.getRowCount();
    }

    public Object getValueAt(int row, int column) {
        return this.delegate.getValueAt(row, column);
    }

    @Override
    public void setValueAt(Object value, int i, int i2) {
        // Writes go straight to the delegate; any event the delegate fires for them comes back
        // through the listener registered in the constructor.
        this.delegate.setValueAt(value, i, i2);
    }

}
