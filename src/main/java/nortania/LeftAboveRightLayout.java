/*
 * Builds the stacked layout: two grids, one per side, each holding the side's component, editor
 * scroll pane and overview bar, placed in a vertical split pane. The left overview bar sits at
 * index 0 before its editor and the right one at index 2 after it, mirroring each other; no
 * connector panel is added.
 */
package nortania;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

final class LeftAboveRightLayout extends LayoutStyle {
  LeftAboveRightLayout(String name) {
    super(name);
  }

  @Override
  public final JComponent createPanel(final CompareView view) {
    // Create grid for left half
    final ComponentHeader header1 = new ComponentHeader();
    ComponentHeader header2;
    header2 = new ComponentHeader();

    final GridBuilder b1 = new GridBuilder();

    b1.getHeightNoStretch(0, header1);
    b1.getResizableHeight(200);
    b1.getHeightNoStretch(0, header2);

    b1.addRow();
    b1.addRowGap();
    b1.addFillRow();

    b1.add(view.getLeftComponent(), 0, 1);
    b1.add(view.getLeftScroll(), 2, 0);
    b1.add(view.getLeftEditor().getScrollPane(), 2, 1);

    // Create panel for right half
    final GridBuilder b2 = new GridBuilder();

    b2.getHeightNoStretch(0, header1);
    b2.getResizableHeight(200);
    b2.getHeightNoStretch(0, header2);

    b2.addRow();
    b2.addRowGap();
    b2.addFillRow();

    b2.add(view.getRightComponent(), 0, 1);
    b2.add(view.getRightEditor().getScrollPane(), 2, 1);
    b2.add(view.getRightScroll(), 2, 2);

    // Create split pane
    final JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, b1.build(), b2.build());
    // A resize weight of 0.5 shares extra height evenly between the two halves.
    split.setResizeWeight(0.5);

    return split;
  }
}
