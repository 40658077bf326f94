/*
 * Records, when constructed, which table rows are visible and whether the view sits at the very
 * top; restore returns there, either scrolling to y 0 with a one-pixel rectangle or scrolling to
 * the saved rows.
 */
package nortania;

import java.awt.Rectangle;
import java.util.Collection;

public final class ScrollRestorer implements Restorable {
  private final ResizingTable component;
  private final Collection highlights;
  private final boolean atTop;

  public ScrollRestorer(ResizingTable component) {
    Log2.checkNotNull(component);
    this.component = component;
    this.highlights = MenuBuilder.getVisibleRows(component);
    this.atTop = component.getVisibleRect().getBounds().y == 0;
  } //ScrollRestorer

  public final void restore() {
    if (atTop) {
      Rectangle bounds = component.getVisibleRect();
      bounds.y = 0;
      bounds.height = 1;
      component.scrollRectToVisible(bounds);
    } //if
    else
      MenuBuilder.scrollToItems(component, highlights);
  } //restore
}
