/*
 * Scroll pane whose scroll bars and viewport never take focus. On the platform popup trigger it
 * shows a subclass-supplied popup menu; on any other mouse press it hands focus to the viewed
 * component.
 */
package nortania;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JViewport;

public class PopupMenuBase extends WheelScrollPane {
   public PopupMenuBase(JComponent view) {
      super(view);
      SwingThreads.assertEdt();
      this.setFocusable(false);
      this.getViewport().setFocusable(false);
      // 16 is AWTEvent.MOUSE_EVENT_MASK, so processMouseEvent receives mouse events even when no
      // mouse listener is added.
      this.enableEvents(16L);
   }

   @Override
   public JScrollBar createHorizontalScrollBar() {
      JScrollBar scrollBar = super.createHorizontalScrollBar();
      scrollBar.setFocusable(false);
      return scrollBar;
   }

   @Override
   public JScrollBar createVerticalScrollBar() {
      JScrollBar scrollBar = super.createVerticalScrollBar();
      scrollBar.setFocusable(false);
      return scrollBar;
   }

   @Override
   protected void processMouseEvent(MouseEvent e) {
      if (PopupMenus.isPopupTrigger(this, e)) {
         JPopupMenu popup = this.getPopupMenu();
         if (popup != null) {
            popup.show(this, e.getX(), e.getY());
         }
      } else if (e.getID() == 501) {
         this.getViewport().getView().requestFocusInWindow();
      }

      super.processMouseEvent(e);
   }

   @Override
   protected final JViewport createViewport() {
      return new PopupViewport(this);
   }

   /**
    * Returning null means the popup trigger shows nothing.
    */
   protected JPopupMenu getPopupMenu() {
      return null;
   }
}
