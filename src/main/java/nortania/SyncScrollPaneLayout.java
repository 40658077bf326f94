package nortania;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneLayout;
import javax.swing.Scrollable;
import javax.swing.border.Border;

final class SyncScrollPaneLayout extends ScrollPaneLayout {

  /**
   * Mirrors the ScrollPaneLayout algorithm, except that the vertical bar is always taken from the
   * left side of the viewport area, whatever the component orientation.
   */
  @Override
  public final void layoutContainer(Container parent) {
    /* Sync the (now obsolete) policy fields with the
     * JScrollPane.
     */
    JScrollPane scrollPane = (JScrollPane)parent;
    vsbPolicy = scrollPane.getVerticalScrollBarPolicy();
    hsbPolicy = scrollPane.getHorizontalScrollBarPolicy();

    Rectangle availR = scrollPane.getBounds();
    // Bounds are in the parent's coordinates, so the origin is reset to lay out in the scroll
    // pane's own space.
    availR.y = availR.x = 0;

    Insets insets = parent.getInsets();
    availR.x = insets.left;
    availR.y = insets.top;
    availR.width -= insets.left + insets.right;
    availR.height -= insets.top + insets.bottom;

    /* If there's a visible column header remove the space it
     * needs from the top of availR.  The column header is treated
     * as if it were fixed height, arbitrary width.
     */
    Rectangle colHeadR = new Rectangle(0, availR.y, 0, 0);

    if ((colHead != null) && (colHead.isVisible())) {
      int colHeadHeight = Math.min(availR.height,
                                   colHead.getPreferredSize().height);
      colHeadR.height = colHeadHeight;
      availR.y += colHeadHeight;
      availR.height -= colHeadHeight;
    }

    /* If there's a visible row header remove the space it needs
     * from the right of availR.  The row header is treated
     * as if it were fixed width, arbitrary height.
     */
    Rectangle rowHeadR = new Rectangle(0, 0, 0, 0);

    if ((rowHead != null) && (rowHead.isVisible())) {
      int rowHeadWidth = Math.min(availR.width,
                                  rowHead.getPreferredSize().width);

      rowHeadR.width = rowHeadWidth;
      availR.width -= rowHeadWidth;
      // The row header is placed to the right of the viewport area, not the left.
      rowHeadR.x = availR.x + availR.width;
    }

    /* If there's a JScrollPane.viewportBorder, remove the
     * insets it needs from availR.
     */
    Insets viewportInsets;

    Border viewportBorder = scrollPane.getViewportBorder();

    if (viewportBorder != null) {
      viewportInsets = viewportBorder.getBorderInsets(parent);
      availR.x += viewportInsets.left;
      availR.y += viewportInsets.top;
      availR.width -= viewportInsets.left + viewportInsets.right;
      availR.height -= viewportInsets.top + viewportInsets.bottom;
    }
    else {
      viewportInsets = new Insets(0, 0, 0, 0);
    }

    Component view = (viewport != null) ? viewport.getView() : null;
    Dimension viewPrefSize
        = (view != null) ? view.getPreferredSize() : new Dimension(0, 0);

    // Extent is recomputed after every bar change, because each bar shrinks availR and can make
    // the other bar necessary.
    Dimension extentSize = (viewport != null)
        ? viewport.toViewCoordinates(availR.getSize())
        : new Dimension(0, 0);

    boolean viewTracksViewportWidth = false;
    boolean viewTracksViewportHeight = false;
    // Insets larger than the pane give a negative size. In that case no Scrollable query is made
    // and no bars are shown.
    boolean sizeIsEmpty = (availR.width < 0
                           || availR.height < 0);
    Scrollable sv = null;

    // Don't bother checking the Scrollable methods if there is no room
    // for the viewport, we aren't going to show any scrollbars in this
    // case anyway.

    if (!sizeIsEmpty && (view instanceof Scrollable)) {
      sv = (Scrollable)view;
      viewTracksViewportWidth = sv.getScrollableTracksViewportWidth();
      viewTracksViewportHeight = sv.getScrollableTracksViewportHeight();
    }

    /* If there's a vertical scrollbar and we need one, allocate
     * space for it (we'll make it visible later). A vertical
     * scrollbar is considered to be fixed width, arbitrary height.
     */
    Rectangle vsbR = new Rectangle(0, availR.y - viewportInsets.top, 0, 0);

    boolean vsbNeeded = false;
    if (!sizeIsEmpty) {
      if (vsbPolicy == VERTICAL_SCROLLBAR_ALWAYS) {
        vsbNeeded = true;
      }
      else if (vsbPolicy != VERTICAL_SCROLLBAR_NEVER) {
        vsbNeeded = !viewTracksViewportHeight &&
                    (viewPrefSize.height > extentSize.height);
      }
    }

    if ((vsb != null) && vsbNeeded) {
      // The last argument is ignored by setVerticalBar, which always places the bar on the left.
      setVerticalBar(true, availR, vsbR, viewportInsets, false);
      extentSize = viewport.toViewCoordinates(availR.getSize());
    }

    /* If there's a horizontal scrollbar and we need one, allocate
     * space for it (we'll make it visible later). A horizontal
     * scrollbar is considered to be fixed height, arbitrary width.
     */
    Rectangle hsbR = new Rectangle(availR.x - viewportInsets.left, 0, 0, 0);

    boolean hsbNeeded = false;
    if (!sizeIsEmpty) {
      if (hsbPolicy == HORIZONTAL_SCROLLBAR_ALWAYS) {
        hsbNeeded = true;
      }
      else if (hsbPolicy != HORIZONTAL_SCROLLBAR_NEVER) {
        hsbNeeded = !viewTracksViewportWidth &&
                    (viewPrefSize.width > extentSize.width);
      }
    }

    if ((hsb != null) && hsbNeeded) {
      // The horizontal bar is added after the vertical one, so a bar that only fits with both
      // needs this second vertical check.
      setHorizontalBar(true, availR, hsbR, viewportInsets);

      // If we added the horizontal scrollbar then we've implicitly
      // reduced the vertical space available to the viewport.
      // As a consequence we may have to add the vertical scrollbar,
      // if that hasn't been done so already.  Of course we
      // don't bother with any of this if the vsbPolicy is NEVER.

      if ((vsb != null) && !vsbNeeded &&
          (vsbPolicy != VERTICAL_SCROLLBAR_NEVER)) {
        extentSize = viewport.toViewCoordinates(availR.getSize());
        vsbNeeded = viewPrefSize.height > extentSize.height;

        if (vsbNeeded) {
          setVerticalBar(true, availR, vsbR, viewportInsets, false);
        }
      }
    }

    /* Set the size of the viewport first, and then recheck the Scrollable
     * methods.
     */
    if (viewport != null) {
      // The viewport is sized before the Scrollable tracking flags are read again, because a view
      // may answer them differently at its new size.
      viewport.setBounds(availR);

      if (sv != null) {
        extentSize = viewport.toViewCoordinates(availR.getSize());

        boolean oldHSBNeeded = hsbNeeded;
        boolean oldVSBNeeded = vsbNeeded;
        // The names are swapped: vTracksLatest holds width tracking and hTracksLatest holds height
        // tracking. Each is used accordingly below.
        boolean vTracksLatest = sv.getScrollableTracksViewportWidth();
        boolean hTracksLatest = sv.getScrollableTracksViewportHeight();

        // If the latest Scrollable method signals that we should add or
        // remove the vertical or horizontal scrollbar, along with checking
        // vsbPolicy and hsbPolicy, add or remove the scrollbars as appropriate
        // and adjust the viewport.

        boolean newVSBNeeded = !hTracksLatest &&
                               (viewPrefSize.height > extentSize.height);

        // Only AS_NEEDED bars are toggled here. ALWAYS and NEVER bars keep the state from the
        // first pass.
        if (vsb != null && vsbPolicy == VERTICAL_SCROLLBAR_AS_NEEDED &&
            newVSBNeeded != vsbNeeded) {
          vsbNeeded = newVSBNeeded;
          setVerticalBar(vsbNeeded, availR, vsbR, viewportInsets,
                         false);
          extentSize = viewport.toViewCoordinates(availR.getSize());
        }

        boolean newHSBbNeeded = !vTracksLatest &&
                                (viewPrefSize.width > extentSize.width);

        if ((hsb != null) && (hsbPolicy == HORIZONTAL_SCROLLBAR_AS_NEEDED) &&
            (newHSBbNeeded != hsbNeeded)) {
          hsbNeeded = newHSBbNeeded;
          setHorizontalBar(hsbNeeded, availR, hsbR, viewportInsets);

          if ((vsb != null) && !vsbNeeded &&
              (vsbPolicy != VERTICAL_SCROLLBAR_NEVER)) {

            extentSize = viewport.toViewCoordinates(availR.getSize());
            vsbNeeded = viewPrefSize.height > extentSize.height;

            if (vsbNeeded) {
              setVerticalBar(true, availR, vsbR, viewportInsets, false);
            }
          }
        }

        /* If we added or removed a scrollbar, reset the viewport size */

        if (oldHSBNeeded != hsbNeeded || oldVSBNeeded != vsbNeeded) {
          viewport.setBounds(availR);
        }
      }
    }

    // Bar and header extents are set only now, after availR has its final size, and they include
    // the viewport border insets.
    vsbR.height = availR.height + viewportInsets.top + viewportInsets.bottom;
    hsbR.width = availR.width + viewportInsets.left + viewportInsets.right;
    rowHeadR.height = availR.height + viewportInsets.top + viewportInsets.bottom;
    rowHeadR.y = availR.y - viewportInsets.top;
    colHeadR.width = availR.width + viewportInsets.left + viewportInsets.right;
    colHeadR.x = availR.x - viewportInsets.left;

    if (rowHead != null) {
      rowHead.setBounds(rowHeadR);
    }
    if (colHead != null) {
      colHead.setBounds(colHeadR);
    }
    if (vsb != null) {
      if (vsbNeeded) {
        vsb.setVisible(true);
        vsb.setBounds(vsbR);
      }
      else {
        vsb.setVisible(false);
      }
    }
    if (hsb != null) {
      if (hsbNeeded) {
        hsb.setVisible(true);
        hsb.setBounds(hsbR);
      }
      else {
        hsb.setVisible(false);
      }
    }

    if (lowerLeft != null) {
      // Corners take their size from the bar and header rectangles. A hidden bar leaves width or
      // height 0, so the corner collapses.
      lowerLeft.setBounds(vsbR.x, hsbR.y, vsbR.width, hsbR.height);
    }
    if (lowerRight != null) {
      // This corner lines up with the row header, which sits on the right side.
      lowerRight.setBounds(rowHeadR.x, hsbR.y, rowHeadR.width,
                           hsbR.height);
    }
    if (upperLeft != null) {
      upperLeft.setBounds(vsbR.x, colHeadR.y, vsbR.width,
                          colHeadR.height);
    }
    if (upperRight != null) {
      upperRight.setBounds(rowHeadR.x, colHeadR.y,
                           rowHeadR.width, colHeadR.height);
    }
  }

  /**
   * availR is shrunk from the left: the bar takes availR.x, and the viewport moves right by the
   * bar's width. Hiding the bar gives back the width it took before, but availR.x is not moved
   * back.
   */
  private void setVerticalBar(boolean isVisible, Rectangle availR, Rectangle vsbR, Insets viewportInsets, boolean leftToRight) {
    int prevWidth = vsbR.width;
    if (isVisible) {
      // Clamped to the width still available and never negative. For example, a preferred width of
      // 16 in an 10-pixel area gives 10.
      int vsbWidth = Math.max(0, Math.min(vsb.getPreferredSize().width, availR.width));
      availR.width -= vsbWidth;
      vsbR.width = vsbWidth;
      vsbR.x = availR.x - viewportInsets.left;
      availR.x += vsbWidth;
    }
    else {
      availR.width += prevWidth;
    }
  }

  private void setHorizontalBar(boolean isVisible, Rectangle availR, Rectangle hsbR, Insets viewportInsets) {
    int prevHeight = hsbR.height;
    if (isVisible) {
      // Height is clamped to [0, availR.height], and the bar is placed just below the viewport's
      // bottom border inset.
      int hsbHeight = Math.max(0, Math.min(availR.height, hsb.getPreferredSize().height));
      availR.height -= hsbHeight;
      hsbR.y = availR.y + availR.height + viewportInsets.bottom;
      hsbR.height = hsbHeight;
    }
    else {
      availR.height += prevHeight;
    }
  }

}
