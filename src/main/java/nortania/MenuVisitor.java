/*
 * Base for menu visitors: apply records the entry being visited and dispatches through the entry's
 * accept to one visit hook; every hook does nothing by default.
 */
package nortania;

import org.jetbrains.annotations.NotNull;

/**
 * Visits menu entries.
 */
public abstract class MenuVisitor {

	private MenuEntry2 item;
	
	protected MenuVisitor() {		
	}

	protected void visitSeparator() {		
	}
	
	protected void visitAction(@NotNull Identifier action) {		
	}
	
	protected void visitMenu(@NotNull Menu2 menu) {		
	}
	
	protected void visitId(@NotNull String id) {		
	}
	
	/**
	 * Valid only inside apply; the field is reset to null afterwards, even if the visit throws.
	 */
	final MenuEntry2 currentItem() {		
		MenuEntry2 item = this.item;
		Log2.checkNotNull(item);
		return item;
	}

	final void apply(@NotNull MenuEntry2 item) {
		this.item = item;
		try {
			item.accept(this);
		}
		finally {
			this.item = null;
		}
	}
	
}
