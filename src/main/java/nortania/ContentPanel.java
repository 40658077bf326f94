package nortania;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Panel holding the content of the directory compare window; the view puts its split pane in the
 * center.
 */
final class ContentPanel extends JPanel
{
   ContentPanel()
   {
      super(new BorderLayout());
      // The panel itself takes no focus; focus goes to the components placed in it.
      setFocusable(false);
   }
}
