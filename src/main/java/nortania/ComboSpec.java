/*
 * Stores the arguments for DialogButtons.create and forwards them on each get, so the call is
 * deferred until get and repeated on every get.
 */
package nortania;

final class ComboSpec implements Supplier {

	private String title;
	private String group;
	private String id;
	private String hint;
	private String tooltip;
	private boolean editable;

	ComboSpec(
			String title,
			String group,
			String id,
			String hint, String tooltip,
			boolean editable) {
		super();
		this.title = title;
		this.group = group;
		this.id = id;
		this.hint = hint;
		this.tooltip = tooltip;
		this.editable = editable;
	}

	/**
	 * Nothing is cached; each call passes the same stored arguments again.
	 */
	public final Object get() {
		return DialogButtons.create(
				this.title, this.group, this.id, this.hint, this.tooltip,
				this.editable);
	}

}
