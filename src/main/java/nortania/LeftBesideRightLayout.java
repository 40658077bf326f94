/*
 * Builds the side-by-side layout in one grid: left overview bar, left editor, connector panel,
 * right editor and right overview bar take positions 0 to 4 in that order, and the left and right
 * components sit at positions 1 and 3, the same positions as their editors.
 */
package nortania;

import javax.swing.JComponent;

final class LeftBesideRightLayout extends LayoutStyle {
  LeftBesideRightLayout(String name) {
    super(name);
  }

  @Override
  public final JComponent createPanel(final CompareView view) {
    final GridBuilder b = new GridBuilder();
    final ComponentHeader header1 = new ComponentHeader();

    b.addColumn();
    b.getResizableHeight(200, header1);
    b.addColumn();
    b.getResizableHeight(200, header1);
    b.addColumn();

    b.addRow();
    b.addRowGap();
    b.addFillRow();

    b.add(view.getLeftComponent(), 0, 1);
    b.add(view.getRightComponent(), 0, 3);

    // Add editors
    b.add(view.getLeftScroll(), 2, 0);
    b.add(view.getLeftEditor().getScrollPane(), 2, 1);
    b.add(view.getSyncActions(), 2, 2);
    b.add(view.getRightEditor().getScrollPane(), 2, 3);
    b.add(view.getRightScroll(), 2, 4);

    return b.build();
  }
}
