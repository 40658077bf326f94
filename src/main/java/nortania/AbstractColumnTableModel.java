package nortania;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.jetbrains.annotations.NotNull;

/**
 * Table model whose rows are items and whose per-column behaviour is delegated to Column objects
 * from getColumns.
 */
public abstract class AbstractColumnTableModel extends ObservableItemsModel {
  protected AbstractColumnTableModel() {
    // nothing to do
  }

  protected abstract List getColumns();

  /**
   * Every column of a row yields the whole row item; columns pick their own part when rendering.
   */
  public final Object getValueAt(int rowIndex, int columnIndex) {
    return getRowValue(rowIndex);
  }

  @Override
  public final List getItems() {
    return (items == null) ? Collections.emptyList()
        : Collections.unmodifiableList(items);
  }

  @Override
  public final void setItems(@NotNull List items) {
    beginCoalesceEvents();

    // Copies the given list, so later changes to the caller's list do not affect the rows.
    this.items = new ArrayList(items.size());
    this.items.addAll(items);

    // Column structure change is fired inside the coalescing bracket so listeners see one combined
    // event.
    fireColumnStructureChanged();

    endCoalesceEvents();
  }

  @Override
  public final int countRows() {
    return (items != null) ? items.size() : 0;
  }

  @Override
  public final Object getRowValue(int index) {
    if (items == null) return null;
    // Out-of-range indexes, including negatives, yield null instead of throwing.
    return (index >= 0 && index < items.size())
        ? items.get(index)
        : null;
  }

  /**
   * Compares the items of two rows by the column specified in {@code
   * columnIndex}. The comparison is delegated to the {@link Column} at that
   * index in {@link #getColumns()}.
   *
   * @param rowIndex1 The first row to compare.
   * @param rowIndex2 The second row to compare.
   * @param columnIndex The column to use for sorting.
   * @param ascending If set to <code>true</code>, the items in the table are
   * compared ascending, otherwise they are compared descending.
   *
   * @return A value less than zero if the first item comes first according to
   * the criterion specified in {@code columnIndex}; a value greater than zero
   * if it comes second.
   */
  @Override
  public final int compareRows(
      int rowIndex1, int rowIndex2, int columnIndex, boolean ascending) {
    // Missing rows reach the column comparator as null values.
    return ((Column)getColumns().get(columnIndex)).
    		compare(
    		getRowValue(rowIndex1), getRowValue(rowIndex2), ascending);
  }

  @Override
  protected final TableCellRenderer getCellRenderer(int rowIndex, int columnIndex) {
    return ((Column)getColumns().get(columnIndex)).getRenderer();
  }

  @Override
  public final boolean isCellEditable(int rowIndex, int columnIndex) {
    // Editability depends only on the column type, never on the row.
    return getEditableColumn(columnIndex) != null;
  }

  @Override
  protected final TableCellEditor getCellEditor(int rowIndex, int columnIndex) {
    EditableColumn editableColumn = getEditableColumn(columnIndex);
    if (editableColumn == null) return null;
    return editableColumn.getEditor(getRowValue(rowIndex));
  }

  @Override
  public final void setValueAt(
      Object value, int rowIndex, int columnIndex) {
    EditableColumn editableColumn = getEditableColumn(columnIndex);
    // Silently ignores edits to columns that are not EditableColumn.
    if (editableColumn == null) return;

    Object rowValue = getRowValue(rowIndex);
    editableColumn.setValue(rowValue, value);
  }

  @Override
  public final int getPreferredWidth(int rowCount, int columnIndex,
      boolean includeHeader) {
    int prefWidth = super.getPreferredWidth(rowCount, columnIndex, includeHeader);

    ((Column)getColumns().get(columnIndex)).getSorter();

    return prefWidth;
  }

  /**
   * Forces listeners to rebuild columns without changing the items.
   */
  public final void refresh2() {
    beginCoalesceEvents();

    fireColumnStructureChanged();
    
    endCoalesceEvents();
  }

  private EditableColumn getEditableColumn(int columnIndex) {
    Column column;
    // Returns null for read-only columns.
    return ((column = (Column)getColumns().get(columnIndex)) instanceof EditableColumn)
        ? (EditableColumn)column : null;
  }

  private List items;
}
