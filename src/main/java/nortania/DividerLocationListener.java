/*
 * Saves the preview split pane's divider position into the directory settings whenever a property
 * change named dividerLocation arrives; other properties are ignored.
 */
package nortania;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class DividerLocationListener implements PropertyChangeListener
{
   private FolderCompareView owner;

   DividerLocationListener(FolderCompareView owner)
   {
      this.owner = owner;
   }

   public final void propertyChange(PropertyChangeEvent event)
   {
      if (event.getPropertyName().equals("dividerLocation"))
      {
         owner.settings.setPreviewSplitPaneDividerLocation(owner.splitPane.getDividerLocation());
      }
   }
}
