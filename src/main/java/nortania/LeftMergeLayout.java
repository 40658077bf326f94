/*
 * Shows only the left pane and the right pane, which holds the merge document after
 * MergePanel.loadMerge. They sit in a five-column grid with the left connector between them. The
 * center pane is not placed.
 */
package nortania;

import javax.swing.JComponent;

final class LeftMergeLayout extends MergeLayout {
  LeftMergeLayout(String name) {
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
    // As in AllLayout, row 0 holds the headers, row 1 is a gap and row 2 holds the editors.
    layout.addFixedRow();
    layout.addGapRow();
    layout.addFillRow();
    layout.place(editPanel.getLeftComponent(), 0, 1);
    layout.place(editPanel.getRightComponent(), 0, 3);
    layout.place(editPanel.getLeftGutter(), 2, 0);
    layout.place(editPanel.getLeftScrollPane(), 2, 1);
    layout.place(editPanel.getLeftConnector(), 2, 2);
    layout.place(editPanel.getRightScrollPane(), 2, 3);
    layout.place(editPanel.getRightGutter(), 2, 4);
    return layout.build();
  }
}
