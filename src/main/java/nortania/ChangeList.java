/*
 * Keeps an ordered list of SourceLine items, each built from a string with one shared
 * TextAllocator and registered with a ReferenceCounter when added.
 */
package nortania;

import java.util.ArrayList;
import java.util.List;

public final class ChangeList
{
	/**
	 * Copies by text, so the target builds fresh SourceLine objects with its own allocator and
	 * counter.
	 */
	public static void copyItems( ChangeList source, ChangeList target )
	{
		for (SourceLine line : (List<SourceLine>) source.items)
		{
			target.addItem( line.getString() );
		}
	}

	private final List items;
	private final TextAllocator factory;
	private final ReferenceCounter counter;

	public ChangeList( CharStore store, ReferenceCounter counter )
	{
		this.items = new ArrayList();
		this.counter = counter;
		this.factory = new TextAllocator( store );
	}

	public final List getItems()
	{
		// Returns a shallow copy, so changing it leaves this list unchanged.
		return new ArrayList( items );
	}

	public final void addItem( String s )
	{
		SourceLine line = new SourceLine( s, factory );
		items.add( line );
		counter.acquire( line );
	}
}
