/*
 * Action that, when performed, closes its dialog through closeWithResult with the code fixed at
 * construction.
 */
package nortania;

public class ActionHandler extends BaseAction {
   private final int code;
   private AbstractDialog dialog;

   public ActionHandler(AbstractDialog dialog, String name, int code) {
      this.dialog = dialog;
      this.setName(name);
      this.code = code;
   }

   public void perform() {
      this.dialog.closeWithResult(this.code);
   }
}
