/*
 * Stacks two grids in a vertical JSplitPane. The upper grid holds the left and center panes
 * separated by a gap column. The lower grid holds the right pane, which shows the merge document
 * once one is loaded. No connectors are placed in this layout.
 */
package nortania;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

final class LeftRightAboveMergeLayout extends MergeLayout {
  LeftRightAboveMergeLayout(String name) {
    super(name);
  }
  
  @Override
  public final JComponent createPanel(MergePanel editPanel) {
    ComponentHeader resizable = new ComponentHeader();
    LayoutBuilder upper = new LayoutBuilder();
    // Both grids pass the same ComponentHeader for column 0, the only link between their column
    // layouts.
    upper.addSharedColumn(0, resizable);
    upper.addFillColumn();
    upper.addGapColumn();
    upper.addFillColumn();
    upper.addFixedColumn();
    upper.addFixedRow();
    upper.addGapRow();
    upper.addFillRow();
    upper.place(editPanel.getLeftComponent(), 0, 1);
    upper.place(editPanel.getCenterComponent(), 0, 3);
    upper.place(editPanel.getLeftGutter(), 2, 0);
    upper.place(editPanel.getLeftScrollPane(), 2, 1);
    upper.place(editPanel.getCenterScrollPane(), 2, 3);
    upper.place(editPanel.getCenterGutter(), 2, 4);
    LayoutBuilder lower = new LayoutBuilder();
    // The lower grid has nothing placed in column 0; only the shared header defines it.
    lower.addSharedColumn(0, resizable);
    lower.addFillColumn();
    lower.addFixedColumn();
    lower.addFixedRow();
    lower.addGapRow();
    lower.addFillRow();
    lower.place(editPanel.getRightComponent(), 0, 1);
    lower.place(editPanel.getRightScrollPane(), 2, 1);
    lower.place(editPanel.getRightGutter(), 2, 2);
    // Orientation 0 is JSplitPane.VERTICAL_SPLIT, so the upper grid sits above the lower one.
    JSplitPane split = new JSplitPane(0, upper.build(), lower.build());
    // A weight of 0.5 gives each half an equal share of any extra height.
    split.setResizeWeight(0.5D);
    return split;
  }
}
