package nortania;

/**
 * Binds an action target instance with action resolver instance.
 */
class ActionBinding2 {
	
	final ActionTarget sink;
	
	final ActionResolver resolver;

	/**
	 * Passes the flag straight on to the target.
	 */
	public void applyFlag(boolean value) {
		this.sink.applyFlag(value);
	}
	
	public void applyAction(Identifier action) {
		BaseAction mAction = this.resolver.resolve(action);
		// Unresolved actions are ignored.
		if (mAction == null) {
			return;
		}
		
		this.sink.apply(mAction);
	}

	ActionBinding2(ItemList itemList, ActionTarget sink, ActionResolver resolver) {
		this.sink = sink;
		this.resolver = resolver;
	}

}
