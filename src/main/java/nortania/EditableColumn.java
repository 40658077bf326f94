/*
 * A column whose cells can be edited: it supplies an editor for a row value and writes an edited
 * value back into that row.
 */
package nortania;

import javax.swing.table.TableCellEditor;

public interface EditableColumn extends Column {
  TableCellEditor getEditor(Object rowValue);
  void setValue(Object rowValue, Object columnValue);
}
