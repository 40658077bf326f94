/*
 * Toolbar entry carrying one flag, which ActionBinding2.applyFlag passes to
 * ToolBarBuilder.addSeparator; persistence stores it under the "stretching" key.
 */
package nortania;

import org.jetbrains.annotations.NotNull;

final class StretchingSpec implements ItemEntry {

	private boolean stretching;
	
	@SuppressWarnings("unused")
	private StretchingSpec() {
	}

	public StretchingSpec(boolean horizontal) {
		this.stretching = horizontal;
	}

	public final void visit(ActionBinding2 binding) {
		binding.applyFlag(this.stretching);		
	}
	
	// Persistance

	/*
	 * Saves the attributes to specified consumer.
	 */
	public final void save(@NotNull SettingsWriter out) {
		out.setBoolean("stretching", this.stretching);
	}

	/*
	 * Loads the attributes from specified provider.
	 */
	@Override
	public final void load(@NotNull Settings in) throws SettingsException {
		// A missing key loads as false, the same value the no-argument constructor leaves.
		this.stretching = in.getBoolean("stretching", false);
	}
	
}
