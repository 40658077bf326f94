package nortania;

import javax.swing.JCheckBox;

/**
 * Defers field creation; each get call passes the stored arguments to AffirmCancelForm.create, so it
 * can make a new component every time.
 */
final class FieldBuilder implements Supplier {
	
	private String title;
	private String group;
	private String key;
	private MessageType model;
	private String hint;
	private String tooltip;
	private boolean editable;
	private JCheckBox checkBox;

	FieldBuilder(
			String title,
			String group,
			String key,
			MessageType model,
			String hint, String tooltip,
			boolean editable,
			JCheckBox checkBox) {
		super();
		this.title = title;
		this.group = group;
		this.key = key;
		this.model = model;
		this.hint = hint;
		this.tooltip = tooltip;
		this.editable = editable;
		this.checkBox = checkBox;
	}

	public final Object get() {
		return AffirmCancelForm.create(
				this.title,
				this.group,
				this.key,
				this.model,
				this.hint, this.tooltip,
				this.editable,
				this.checkBox);
	}


}
