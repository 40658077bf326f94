/*
 * Root pane that won't be laid out smaller than its minimum size and grows its window by the
 * shortfall instead.
 */
package nortania;

import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JRootPane;

final class MinSizeRootPane extends JRootPane {
   private static final Log LOG = LogManager.getLog("q.rootPane");
   private final Window window;
   
   public MinSizeRootPane(Window window) {
      this.window = (Window) Log2.checkNotNull(window);
   }

   @Override
   public final void setBounds(int x, int y, int width, int height) {
      Dimension minSize = this.getMinimumSize();
      if (LOG.isDebugEnabled()) {
         LOG.debug("target: " + width + "x" + height);
         LOG.debug("minSize: " + minSize);
      }

      // Example: with a minimum of 400x300, a requested 350x320 grows the window's current width
      // by 50 and lays the pane out at 400x320. The window's size, not the requested one, is the
      // base for the increase.
      if (width < minSize.width || height < minSize.height) {
         Dimension size = this.window.getSize();
         if (LOG.isDebugEnabled()) {
            LOG.debug("current: " + size);
         }

         if (width < minSize.width) {
            size.width += minSize.width - width;
            width = minSize.width;
         }

         if (height < minSize.height) {
            size.height += minSize.height - height;
            height = minSize.height;
         }

         if (LOG.isDebugEnabled()) {
            LOG.debug("resize to: " + size);
         }

         this.window.setSize(size);
      }

      super.setBounds(x, y, width, height);
   }
}
