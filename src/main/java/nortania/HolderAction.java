/*
 * Action that opens its owner's popup menu under the owner's button, and may be enabled only while
 * the owner has a popup menu.
 */
package nortania;

final class HolderAction extends BaseAction {
   private ActionComponent owner;
   
   HolderAction(ActionComponent owner) {
      this.owner = owner;
   }

   @Override
   protected final boolean isEnabledAllowed() {
      return super.isEnabledAllowed() && this.owner.popupMenu != null;
   }

   @Override
   public final void perform() {
      Log2.checkNotNull(this.owner.popupMenu);
      PopupMenus.showPopup(this.owner.button, this.owner.popupMenu);
   }
}
