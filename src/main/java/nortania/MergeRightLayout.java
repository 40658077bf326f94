/*
 * Shows the right pane, which holds the merge document once loaded, beside the center pane, which
 * holds the right document. The right connector sits between them in a five-column grid; the left
 * pane is not placed.
 */
package nortania;

import javax.swing.JComponent;

final class MergeRightLayout extends MergeLayout {
  MergeRightLayout(String name) {
    super(name);
  }
  
  @Override
  public final JComponent createPanel(MergePanel editPanel) {
    LayoutBuilder layout = new LayoutBuilder();
    layout.addFixedColumn();
    layout.addFillColumn();
    layout.addFixedColumn();
    layout.addFillColumn();
    layout.addFixedColumn();
    layout.addFixedRow();
    layout.addGapRow();
    layout.addFillRow();
    // Headers follow their scroll panes: right in column 1, center in column 3.
    layout.place(editPanel.getRightComponent(), 0, 1);
    layout.place(editPanel.getCenterComponent(), 0, 3);
    layout.place(editPanel.getRightGutter(), 2, 0);
    layout.place(editPanel.getRightScrollPane(), 2, 1);
    layout.place(editPanel.getRightConnector(), 2, 2);
    layout.place(editPanel.getCenterScrollPane(), 2, 3);
    layout.place(editPanel.getCenterGutter(), 2, 4);
    return layout.build();
  }
}
