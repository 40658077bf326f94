package nortania;

import java.awt.Dimension;

import javax.swing.JScrollBar;

/**
 * A scroll pane whose vertical scroll bar gets a dark edge border and which uses {@link SyncScrollPaneLayout}.
 */
public final class CompactScrollPane extends WheelScrollPane {
  /**
   * Widens the vertical bar by the border's horizontal insets so the one-pixel edge does not eat
   * into the thumb. A height of 0 leaves the layout to size the height.
   */
  public CompactScrollPane() {
    final JScrollBar vScrollBar = getVerticalScrollBar();
    final Dimension preferredSize = vScrollBar.getPreferredSize();
    final DarkEdgeBorder border = new DarkEdgeBorder();
    vScrollBar.setBorder(border);
    preferredSize.width += border.getBorderInsets(vScrollBar).left + border.getBorderInsets(vScrollBar).right;
    preferredSize.height = 0;
    vScrollBar.setPreferredSize(preferredSize);

    // Replaces the default layout so the vertical scroll bar is placed on the left of the
    // viewport.
    setLayout(new SyncScrollPaneLayout());
  }
}
