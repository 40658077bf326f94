/*
 * Fires a list's notifications again when run: the list's own callback first, then every
 * registered listener in iteration order.
 */
package nortania;

import java.util.Collection;

final class ReloadTask extends ReferenceCountedAction
{
	private ObservableList list;

	ReloadTask( ObservableList list )
	{
		this.list = list;
	}

	@Override
	protected final void execute()
	{
		list.fire( list.getCallback() );
		for (Action2 o : (Collection<Action2>) list.listeners)
		{
			list.fire( o );
		}
	}
}
