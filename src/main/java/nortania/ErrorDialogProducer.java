/*
 * Deferred factory that builds the dialog for showError through CheckBoxChoiceForm.createAlternate
 * from its stored texts. It is run through SwingThreads.callOnEdt.
 */
package nortania;

final class ErrorDialogProducer implements Supplier {
   private String title;
   private String message;
   private String detail;

   ErrorDialogProducer(String title, String message, String detail) {
      this.title = title;
      this.message = message;
      this.detail = detail;
   }

   public final Object get() {
      return CheckBoxChoiceForm.createAlternate(this.title, this.message, this.detail);
   }
}
