package nortania;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table header that shows the full header text as tooltip when a column is narrower than its
 * header; a tooltip of the header renderer takes precedence.
 */
final class TooltipTableHeader extends JTableHeader {

  TooltipTableHeader(TableColumnModel columnModel) {
    super(columnModel);
  }

  @Override
  public final String getToolTipText(MouseEvent event) {
    String tip = super.getToolTipText(event);
    int index = columnAtPoint(event.getPoint());
    // The renderer's own tooltip wins. A point outside every column (-1) gets none.
    if (tip != null || index < 0) return tip;

    TableColumn column = getColumnModel().getColumn(index);
    TableCellRenderer renderer = column.getHeaderRenderer();
    if (renderer == null) renderer = getDefaultRenderer();
    // Row -1 asks for the header component; its preferred width is what the header needs.
    Component component = renderer.getTableCellRendererComponent(getTable(), column.getHeaderValue(),
        false, false, -1, index);
    // For example, a column 60 pixels wide whose header needs 85 gets the header text as its
    // tooltip.
    if (column.getWidth() < component.getPreferredSize().width) {
      return String.valueOf(column.getHeaderValue());
    }
    return null;
  }
}
