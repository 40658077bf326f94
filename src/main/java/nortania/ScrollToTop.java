/*
 * The visible rectangle captured at construction keeps its horizontal part. restore only moves it
 * to the top edge before asking the view to show it.
 */
package nortania;

import java.awt.Rectangle;

/**
 * Scrolls the view back to position 0.
 */
public final class ScrollToTop implements Restorable {
  private final ResizingTable view;
  private final Rectangle scrollRect;


  public ScrollToTop(ResizingTable view) {
    Log2.checkNotNull(view);
    this.view = view;
    this.scrollRect = view.getVisibleRect();
  }

  public final void restore() {
    scrollRect.y = 0;
    scrollRect.height = 1;
    view.scrollRectToVisible(scrollRect);
  }
}
