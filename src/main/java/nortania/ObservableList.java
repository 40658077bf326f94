/*
 * Keeps its elements in a private ArrayList and calls tryRun on its ReloadTask after each indexed
 * add, remove or set. The single-element add and remove, and all bulk operations, rely on
 * AbstractList, which routes each element through those indexed methods. Bulk operations hold the
 * notifier's lock for their whole run and release it in a finally block, even when an exception is
 * thrown. Extra Action2 callbacks are kept in listeners, and fire runs a callback while logging
 * any exception it throws.
 */
package nortania;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list backed by an {@link ArrayList} whose modifications are reported through a {@link ReferenceCountedAction};
 * bulk operations lock it for their duration.
 */
public final class ObservableList extends AbstractList
{
	final Collection listeners = new ArrayList();

	private final List delegate;
	private Action2 callback;
	private final ReferenceCountedAction changeNotifier = new ReloadTask(this);

	public ObservableList()
	{
		this(null, 0, null);
	}

	public ObservableList(final Action2 callback)
	{
		this(callback, 0, null);
	}

	private ObservableList(final Action2 callback, final int initialCapacity, final Collection elems)
	{
		this.callback = callback;

		// A capacity of zero or less uses the default ArrayList capacity; both public constructors
		// pass 0.
		delegate = initialCapacity <= 0 ? new ArrayList() : new ArrayList(initialCapacity);
	}

	public final void add(final int index, final Object element)
	{
		delegate.add(index, element);
		notifyChanged();
	}

	public final boolean add(final Object terr)
	{
		// AbstractList appends through add(size(), terr), so the notification comes from the
		// indexed add.
		return super.add(terr);
	}

	public final Object remove(final int i)
	{
		final Object result = delegate.remove(i);
		notifyChanged();
		return result;
	}

	public final boolean remove(final Object iterator)
	{
		// The inherited remove finds the element with an iterator whose remove calls remove(int),
		// so a found element also triggers a notification.
		return super.remove(iterator);
	}

	public final Object get(final int index)
	{
		return delegate.get(index);
	}

	public final Object set(final int index, final Object element)
	{
		final Object result = delegate.set(index, element);
		notifyChanged();
		return result;
	}

	public final int size()
	{
		return delegate.size();
	}

	public final boolean addAll(final Collection iterator)
	{
		changeNotifier.lock();
		try
		{
			return super.addAll(iterator);
		}
		finally
		{
			changeNotifier.unlock();
		}
	}

	public final boolean addAll(final int idx, final Collection iter)
	{
		changeNotifier.lock();
		try
		{
			return super.addAll(idx, iter);
		}
		finally
		{
			changeNotifier.unlock();
		}
	}

	public final boolean removeAll(final Collection iterator)
	{
		changeNotifier.lock();
		try
		{
			return super.removeAll(iterator);
		}
		finally
		{
			changeNotifier.unlock();
		}
	}

	protected final void removeRange(final int fromIndex, final int toIndex)
	{
		changeNotifier.lock();
		try
		{
			super.removeRange(fromIndex, toIndex);
		}
		finally
		{
			changeNotifier.unlock();
		}
	}

	public final boolean retainAll(final Collection iterator)
	{
		changeNotifier.lock();
		try
		{
			return super.retainAll(iterator);
		}
		finally
		{
			changeNotifier.unlock();
		}
	}

	/**
	 * Returns only the constructor's callback; callbacks added later are kept in listeners.
	 */
	public final Action2 getCallback()
	{
		return callback;
	}

	/**
	 * Duplicates are kept because listeners is a plain list, and removeCallback drops only one
	 * occurrence.
	 */
	public final void addCallback(final Action2 newCallback)
	{
		Log2.checkNotNull(newCallback);
		listeners.add(newCallback);
	}

	public final void removeCallback(final Action2 oldCallback)
	{
		Log2.checkNotNull(oldCallback);
		listeners.remove(oldCallback);
	}

	public final ReferenceCountedAction getNotifier()
	{
		return changeNotifier;
	}

	private void notifyChanged()
	{
		changeNotifier.tryRun();
	}

	/**
	 * Runs the given callback, if any, logging instead of propagating its exceptions.
	 */
	final void fire(final Action2 callback)
	{
		if(callback != null)
		{
			try
			{
				callback.perform();
			}
			catch(Exception e)
			{
				Log2.logException("Exception occurred", e);
			}
		}
	}
}
