/*
 * Renders a font list in which a header, a label between two separators, is drawn above the first
 * item and above the item at the separator index, splitting fixed from non-fixed width fonts.
 * While the separator index is negative, which it is until setSeparatorIndex receives a
 * non-negative value, every cell renders plain.
 */
package nortania;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSeparator;

final class FontListRenderer extends TextCellRenderer {
  private int separatorIndex = -1;

  @Override
  public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus) {
    Component component = super.getListCellRendererComponent(list, value, index, isSelected, hasFocus);
    // A negative cell index never gets a header.
    if (index >= 0 && this.separatorIndex >= 0 && (index == 0 || index == this.separatorIndex)) {
      JComponent cellComponent = (JComponent)component;
      GridBagBuilder builder;
      (builder = new GridBagBuilder()).getResizableHeight(20);
      builder.finishRow();
      builder.addColumn();
      builder.finishRow();
      builder.getResizableHeight(20);
      builder.addRow();
      builder.addRow();
      builder.add(new JSeparator(0), 0, 0, 1, 1, false, true, false, true);
      // Item 0 is labelled fixed width and the separator item non-fixed, so the list is expected
      // to hold the fixed-width fonts first.
      builder.add(new JLabel(index == this.separatorIndex ? "Non-fixed width fonts" : "Fixed width fonts"), 0, 2);
      builder.add(new JSeparator(0), 0, 4, 1, 1, false, true, false, true);
      builder.add(cellComponent, 1, 0, 1, 5);
      (cellComponent = builder.build()).setOpaque(false);
      return cellComponent;
    } else {
      return component;
    }
  }

  public final void setSeparatorIndex(int index) {
    this.separatorIndex = index;
  }

  @Override
  protected final String getLabelText(Object value) {
    // A null value renders as null text rather than the string "null".
    return value != null ? value.toString() : null;
  }
}
