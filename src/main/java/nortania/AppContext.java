/*
 * Process-wide registry, held in instance, that tracks JFrames and the dialogs shown over them so
 * displayers can pick a parent window. registerFrame gives each frame its own window list and
 * attaches a FrameOrderTracker, which keeps frameOrder with the most recently activated frame
 * first and drops frames once closed. modalStack holds dialogs shown through
 * WindowDialogDisplayer, with the newest at index 0. These fields are package-private and read
 * directly by the displayers and the tracker.
 */
package nortania;

import java.awt.Window;
import java.awt.event.WindowListener;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;

public final class AppContext {
   public static final AppContext instance;

   /**
    * Read once from a boolean property, defaulting to true. FrameDialogDisplayer uses it to choose
    * which list a new dialog joins.
    */
   static final boolean workAroundBug6525366Flag;

   final Map windowLists;
   final List frameOrder;
   private final List items;
   final List modalStack;
   private final AppConfig globalDisplayer;
   private final WindowListener frameTracker;
   JFrame fallbackFrame;

   static {
      instance = new AppContext();
      workAroundBug6525366Flag = Strings.getBooleanProperty("work-around-for-bug-6525366", true);
   }

   public final AppConfig getGlobalDisplayer() {
      return this.globalDisplayer;
   }

   public final synchronized AppConfig displayerFor(JFrame frame) {
      Log2.checkNotNull(frame);
      return new WindowDialogDisplayer(this, frame);
   }

   public final synchronized AppConfig registerFrame(JFrame frame) {
      Log2.checkNotNull(frame);
      // A frame may be registered only once; a second call fails this check until the tracker
      // removes the frame on close.
      Log2.check(!this.windowLists.containsKey(frame));
      frame.addWindowListener(this.frameTracker);
      LinkedList list = new LinkedList();
      FrameDialogDisplayer displayer = new FrameDialogDisplayer(this, frame, list);
      this.windowLists.put(frame, list);
      return displayer;
   }

   public final void drainPending() {
      synchronized(this) {
         if(items.isEmpty()) {
            return;
         }

         this.items.toArray(new Transformer[this.items.size()]);
      }

   }

   public AppContext() {
      this.windowLists = new HashMap();
      this.frameOrder = new LinkedList();
      this.items = new LinkedList();
      this.modalStack = new LinkedList();
      // A null frame makes this displayer fall back to the most recent frame, or to a hidden
      // frame, when choosing a parent.
      this.globalDisplayer = new WindowDialogDisplayer(this, (JFrame)null);
      this.frameTracker = new FrameOrderTracker(this);
   }
}
