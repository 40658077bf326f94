/*
 * Tells whether an index range avoids every DiffBlock in a list; MergeAligner uses it to pick the
 * *_EQUAL_BASE change types.
 */
package nortania;

import java.util.Iterator;
import java.util.List;

final class OverlapChecker
{
	private final List ranges;
	private final boolean enabled;

	public OverlapChecker( List ranges, boolean enabled )
	{
		this.ranges = ranges;
		this.enabled = enabled;
	}

	/**
	 * Returns false when disabled or when there is no list. Math.max treats an empty range, whose
	 * end is below its start, as the single point at its start, so block 3..2 still collides with
	 * query 3..5.
	 */
	public final boolean isClear( int start, int end )
	{
		if (ranges == null || !enabled)
		{
			return false;
		}
		Iterator iterator = ranges.iterator();
		while (iterator.hasNext())
		{
			DiffBlock block = (DiffBlock) iterator.next();
			int first = block.getStart1();
			int second = block.getEnd1();
			if (start >= first && start <= Math.max( first, second ) ||
				first >= start && first <= Math.max( start, end ))
			{
				return false;
			}
		}
		return true;
	}
}
