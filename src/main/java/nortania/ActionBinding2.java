/*
 * Feeds toolbar entries into a ToolBarBuilder: a flag becomes a separator call, and an action id
 * becomes a button once the ActionResolver resolves it.
 */
package nortania;

/**
 * Binds an action target instance with action resolver instance.
 */
class ActionBinding2 {
	
	final ToolBarBuilder sink;
	
	final ActionResolver resolver;

	public void applyFlag(boolean value) {
		this.sink.addSeparator(value);
	}
	
	public void applyAction(Identifier action) {
		BaseAction mAction = this.resolver.resolve(action);
		// Ids the resolver cannot match add nothing to the toolbar.
		if (mAction == null) {
			return;
		}
		
		this.sink.addButton(mAction);
	}

	ActionBinding2(ItemList itemList, ToolBarBuilder sink, ActionResolver resolver) {
		this.sink = sink;
		this.resolver = resolver;
	}

}
