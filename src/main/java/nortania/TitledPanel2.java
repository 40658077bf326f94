/*
 * Panel that stacks a titled header above a footer in a grid. Its border is chosen once for the
 * class from the q.internalFrame.cleanStyle setting, which defaults to
 * Platform.isMacOsX106OrLater(). Selecting the panel switches the header's active state, recolours
 * it and fires a "selected" property change. Clicks on the header go to a ClickToCopyListener
 * given the footer.
 */
package nortania;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class TitledPanel2 extends JPanel {
   public static final boolean cleanStyle = Strings.getBooleanProperty("q.internalFrame.cleanStyle", Platform.isMacOsX106OrLater());
   private static final Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
   private static Border border;
   private final TitledPanel header;

   public TitledPanel2(String title, JComponent content, JComponent footer, ComponentHeader componentHeader) {
      this((Icon)null, title, content, footer, componentHeader);
   }

   private TitledPanel2(Icon icon, String title, JComponent content, JComponent footer, ComponentHeader componentHeader) {
      Log2.checkNotNull((Object)title);
      Log2.checkNotNull(footer);
      this.header = new TitledPanel((Icon)null, title, content, componentHeader);
      GridBuilder gb = new GridBuilder(this);
      gb.getResizableHeight(0);
      gb.getWidthStretchIfRequired();
      gb.getResizableWidth(0);
      // Header sits in row 0 and footer in row 1 of the grid.
      gb.add(this.header.getPanel(), 0, 0);
      gb.add(footer, 1, 0);
      this.setBorder(border);
      this.header.updateColors();
      this.header.getPanel().addMouseListener(new ClickToCopyListener(this, footer));
      this.setFocusable(false);
   }

   @Override
   public void updateUI() {
      super.updateUI();
      // JPanel's constructor calls updateUI before header is assigned, hence the null check.
      if (this.header != null) {
         this.header.updateColors();
      }
   }

   public final void setSelected(boolean value) {
      boolean oldValue = this.header.isActive();
      this.header.setActive(value);
      this.header.updateColors();
      this.firePropertyChange("selected", oldValue, value);
   }

   public final void setTitle(String title) {
      this.header.setTitle(title);
   }

   static {
      // Runs after the static field initializers above, so cleanStyle and emptyBorder are already
      // set.
      border = cleanStyle ? emptyBorder : new ShadowBorder();
   }
}
