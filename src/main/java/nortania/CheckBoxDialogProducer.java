/*
 * Deferred factory that builds a check-box dialog from its stored texts when get is called.
 * ErrorDialogs passes it to SwingThreads.callOnEdt, because AbstractDialog construction asserts
 * the event dispatch thread.
 */
package nortania;

import javax.swing.JCheckBox;

final class CheckBoxDialogProducer implements Supplier {
   private String title;
   private String message;
   private String detail;
   private JCheckBox checkBox;

   CheckBoxDialogProducer(String title, String message, String detail, JCheckBox checkBox) {
      this.title = title;
      this.message = message;
      this.detail = detail;
      this.checkBox = checkBox;
   }

   public final Object get() {
      return CheckBoxChoiceForm.createWithCheckBox(this.title, this.message, this.detail, this.checkBox);
   }
}
