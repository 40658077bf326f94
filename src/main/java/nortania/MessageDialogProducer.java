package nortania;

/**
 * Builds the warning dialog on the EDT for ErrorDialogs.showWarning.
 */
final class MessageDialogProducer implements Supplier {
	private String title;
	private String message;
	private String detail;

	MessageDialogProducer(String title, String message, String detail) {
		this.title = title;
		this.message = message;
		this.detail = detail;
	}

	public final Object get() {
		return CheckBoxChoiceForm.create(title, message, detail);
	}
}
