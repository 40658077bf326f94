/*
 * Toolbar entry holding one action id. Visiting hands the id to ActionBinding2.applyAction, and
 * persistence stores it under the "id" key.
 */
package nortania;

import org.jetbrains.annotations.NotNull;

final class ActionSpec implements ItemEntry {

	@NotNull
	private Identifier action;
	
	/**
	 * Leaves action unset until load assigns it.
	 */
	@SuppressWarnings("unused")
	private ActionSpec() {		
	}
	
	public ActionSpec(@NotNull Identifier action) {
		this.action = action;
	}

	public final void visit(ActionBinding2 binding) {
		binding.applyAction(this.action);		
	}

	// Persistance

	/*
	 * Saves the attributes to specified consumer.
	 */
	public final void save(@NotNull SettingsWriter out) {
		((Identifier) this.action).writeTo("id", out);
	}

	/*
	 * Loads the attributes from specified provider.
	 */
	@Override
	public final void load(@NotNull Settings in) throws SettingsException {
		// Reads the same "id" key that save writes, so the two keys must stay equal.
		this.action = Identifier.parse("id", in);
	}

}
