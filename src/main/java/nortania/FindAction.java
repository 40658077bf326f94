/*
 * Find button action that rebuilds the owning ReplacePanel's query from its fields and runs it.
 */
package nortania;

final class FindAction extends BaseAction {
	private ReplacePanel owner;

	FindAction(ReplacePanel owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public final void perform() {
		// A new query is built on every press, so option changes take effect even when a query is
		// already active.
		this.owner.currentQuery = this.owner.createQuery();
		this.owner.runSearch();
	}
}
