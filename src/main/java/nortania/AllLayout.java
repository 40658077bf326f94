/*
 * Arranges all three merge panes side by side in one grid of eight columns and three rows. Row 0
 * holds the header components, row 1 is a gap, and row 2 holds each scroll pane beside its gutter
 * or connector. The right connector sits between the right and center scroll panes.
 */
package nortania;

import javax.swing.JComponent;

final class AllLayout extends MergeLayout {
  AllLayout(String name) {
    super(name);
  }
  
  @Override
  public final JComponent createPanel(MergePanel editPanel) {
    LayoutBuilder layout = new LayoutBuilder();
    // The column order must match the place calls: fill columns 1, 3 and 6 hold headers and scroll
    // panes, and the fixed columns hold gutters and connectors.
    layout.addFixedColumn();
    layout.addFillColumn();
    layout.addFixedColumn();
    layout.addFillColumn();
    layout.addFixedColumn();
    layout.addFixedColumn();
    layout.addFillColumn();
    layout.addFixedColumn();
    layout.addFixedRow();
    layout.addGapRow();
    layout.addFillRow();
    // The first argument of place is the row (0 or 2) and the second is the column (0 to 7).
    layout.place(editPanel.getLeftComponent(), 0, 1);
    layout.place(editPanel.getRightComponent(), 0, 3);
    layout.place(editPanel.getCenterComponent(), 0, 6);
    layout.place(editPanel.getLeftGutter(), 2, 0);
    layout.place(editPanel.getLeftScrollPane(), 2, 1);
    layout.place(editPanel.getLeftConnector(), 2, 2);
    layout.place(editPanel.getRightScrollPane(), 2, 3);
    layout.place(editPanel.getRightGutter(), 2, 4);
    layout.place(editPanel.getRightConnector(), 2, 5);
    layout.place(editPanel.getCenterScrollPane(), 2, 6);
    layout.place(editPanel.getCenterGutter(), 2, 7);
    return layout.build();
  }
}
