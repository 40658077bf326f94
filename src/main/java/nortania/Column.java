/*
 * One table column, with its header name, its cell renderer and an ordering of two row values.
 */
package nortania;

import javax.swing.table.TableCellRenderer;

public interface Column {
  String getName();

  TableCellRenderer getRenderer();

  int compare(Object a, Object b, boolean ascending);
  Transformer getSorter();
}
