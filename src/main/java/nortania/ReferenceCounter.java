package nortania;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts lines by normalized text and gives equal texts the same identifier, which they keep while
 * at least one of them is counted.
 */
public final class ReferenceCounter implements LineListener
{
	/**
	 * Maps each line key to a long that packs the line's identifier into the low 32 bits and its occurrence count
	 * into the high 32 bits.
	 */
	private final Map counts = new HashMap();

	/**
	 * The identifier to assign to the next line whose text is not counted yet.
	 */
	private int nextId;

	public final int getNextId()
	{
		return nextId;
	}

	public final void acquire(Identifiable line)
	{
		CounterKey key = new CounterKey(line);

		int id;
		int count;

		Long countObject = (Long) counts.get(key);

		if (countObject == null) {
			id = nextId++;
			count = 1;
		} else {
			long cur = countObject.longValue();

			id = (int) cur;
			// Example: a stored value of 0x0000000300000007 gives id 7 and count 3, so this line
			// makes the count 4.
			count = ((int) (cur >> 32)) + 1;
		}

		long bits = pack(id, count);
		counts.put(key, new Long(bits));

		line.setIndex(id);
	}

	private static long pack(int id, int count)
	{
		// The cast to long before the shift matters; shifting an int by 32 would leave it
		// unchanged. Example: id 7, count 3 gives 0x0000000300000007.
		return ((long) id | ((long) count) << 32);
	}

	/**
	 * Note the naming: the line passed as "removed" is counted and the one passed as "added" is
	 * released.
	 */
	public final void onChange(TextLine removed0, TextLine added0, LineEdit op)
	{
		final AbstractIdentifiable removed = (AbstractIdentifiable) removed0;
		final Identifiable added = (AbstractIdentifiable) added0;

		if (removed != null) {
			acquire(removed);
		}

		if (added != null) {
			CounterKey key = new CounterKey(added);

			Long countObject = (Long) counts.get(key);
			boolean success;

			if (countObject == null) {
				success = false;
			} else {
				long cur = countObject.longValue();

				int id = (int) cur;
				// Lines with equal normalized text share one entry, so releasing any of them
				// lowers the shared count; the entry is dropped when it reaches 0 and the id is
				// not reused.
				int count = (int) (cur >> 32) - 1;

				Log2.check(count >= 0);

				if (count == 0) {
					counts.remove(key);
				} else {
					long bits = pack(id, count);
					counts.put(key, new Long(bits));
				}

				success = true;
			}

			Log2.check(success);
			// The released line no longer has an identifier.
			added.setIndex(-1);
		}
	}
}
