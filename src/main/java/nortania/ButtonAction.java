/*
 * Mirrors an AbstractAction's state onto a button. syncFromAction copies enabled, selection, icon,
 * text and tooltip in one pass, and handlePropertyChange updates single properties as the action
 * reports changes. The iconText flag decides whether an action's IconText label is shown beside
 * its icon.
 */
package nortania;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ButtonAction extends ActionBinding {
   private final boolean iconText;

   ButtonAction(AbstractButton button, boolean iconText) {
      super(button);
      this.iconText = iconText;
   }

   @Override
   public final void syncFromAction(AbstractAction action) {
      AbstractButton button = (AbstractButton) this.getComponent();
      button.setEnabled(action.isEnabled());
      if (ObjectWriter.isSelectable(action)) {
         button.setSelected(ObjectWriter.isSelected(action));
      }

      Icon icon;
      // With an icon, text is set only from IconText, in the small font, when that value exists
      // and iconText is true. Without an icon, the action's name becomes the text.
      if (null != (icon = ObjectWriter.getSmallIcon(action))) {
         setIconOf(icon, button);
         AbstractAction iconText1;
         String text;
         if ((text = (String)(iconText1 = action).getValue("IconText")) != null && this.iconText) {
            button.setText(text);
            button.setFont(IconSheet.getSmallFont());
         }
      } else {
         button.setText(ObjectWriter.getName(action));
      }

      String description = ObjectWriter.getShortDescription(action);
      button.setToolTipText(description);
   }

   /**
    * An ImageIcon gets a separately derived disabled icon. Any other icon, including null, is
    * reused as its own disabled icon.
    */
   private static void setIconOf(Icon icon, AbstractButton button) {
      if (icon instanceof ImageIcon) {
         button.setDisabledIcon(SwingButtonFactory.disabledIcon((ImageIcon) icon));
         button.setIcon(icon);
      } else {
         button.setIcon(icon);
         button.setDisabledIcon(icon);
      }
   }

   @Override
   protected final void handlePropertyChange(String propertyName, Object oldValue, Object newValue) {
      AbstractButton button = (AbstractButton) this.getComponent();
      if (propertyName.equals("enabled")) {
         button.setEnabled(newValue instanceof Boolean ? ((Boolean)newValue).booleanValue() : false);
      } else if (propertyName.equals("SmallIcon")) {
         Icon icon = (Icon)newValue;
         setIconOf(icon, button);
      } else if (propertyName.equals("ShortDescription")) {
         String description = newValue instanceof String ? (String)newValue : null;
         button.setToolTipText(description);
      } else if (propertyName.equals("Selected")) {
         button.setSelected(newValue instanceof Boolean ? ((Boolean)newValue).booleanValue() : false);
      }

   }
}
