/*
 * Registers an item with its Validator on the owning Controller, attaching the shared change
 * listener and, for text fields, a document listener.
 */
package nortania;

final class Registrar implements ValidationOperation {
	
	private Controller owner;

	Registrar(Controller owner) {
		this.owner = owner;
	}

	public final void run(ToggleBase item, Validator handler) {
		Log2.checkNotNull(item);
		Log2.checkNotNull(handler);
		
		// Registering the same item twice fails this check.
		Log2.check(!this.owner.pending.contains(item));

		// Subscribe for item changes.
		TextFieldBase field = Controller.toErrorItem(item);
		if (field != null) {
			field.attachDocumentListener();
		}
		item.addListener((ValueListener2) this.owner.listener);

		// Store item.
		this.owner.pending.add(item);

		// Store handler.
		this.owner.handlerMap.put(item, handler);
	}
	
}
