/*
 * Window listener attached to each registered frame. It keeps AppContext.frameOrder with the most
 * recently opened or activated frame first, and forgets a frame and its window list once the frame
 * is closed. The casts assume it is attached only to JFrames.
 */
package nortania;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

final class FrameOrderTracker extends WindowAdapter {
   private AppContext manager;

   FrameOrderTracker(AppContext appContext) {
      this.manager = appContext;
   }

   public final void windowOpened(WindowEvent windowEvent) {
      JFrame frame;
      Log2.checkNotNull(frame = (JFrame)windowEvent.getWindow());
      // Removing first prevents duplicates, so reactivating a frame just moves it to index 0.
      manager.frameOrder.remove(frame);
      manager.frameOrder.add(0, frame);
   }

   public final void windowActivated(WindowEvent windowEvent) {
      JFrame frame;
      Log2.checkNotNull(frame = (JFrame)windowEvent.getWindow());
      manager.frameOrder.remove(frame);
      manager.frameOrder.add(0, frame);
   }

   public final void windowClosed(WindowEvent windowEvent) {
      JFrame frame;
      Log2.checkNotNull(frame = (JFrame)windowEvent.getWindow());
      manager.frameOrder.remove(frame);
      manager.windowLists.remove(frame);
   }
}
