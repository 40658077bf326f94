/*
 * A table model whose columns come from a list supplied by the caller. Header names are read from
 * each Column's getName, and getColumns returns the list read-only. create checks that the list is
 * not null, calls reloadColumns and turns sorting on before returning the model.
 */
package nortania;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ColumnTableModel extends AbstractColumnTableModel {
  public static ColumnTableModel create(List columns, boolean sort) {
    Log2.checkNotNull(columns);
    
    ColumnTableModel tableModel = new ColumnTableModel(columns);
    tableModel.reloadColumns();
    tableModel.setSorted(true); 
    return tableModel;
  }
  
  private ColumnTableModel(List columns) {
    this.columns = columns;
  }

  @Override
  protected final String[] computeColumnNames() {
    // One name per list entry, in list order, so table column i maps to columns.get(i).
    String[] result = new String[columns.size()];
    for (int i = 0; i < result.length; ++i) {
      result[i] = ((Column)columns.get(i)).getName();
    }

    return result;
  }  
  
  @Override
  public final List getColumns() {
    return Collections.unmodifiableList(columns);
  }

  @Override
  public final boolean isRowSelectable(int rowIndex) {
    return !hidden.contains(columns.get(rowIndex));
  }

  private final Set hidden = new HashSet();
  private final List columns;
}
