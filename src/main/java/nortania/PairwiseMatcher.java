/*
 * Pairs up the lines of two blocks by similarity, walking both forward together and letting the
 * longer remainder skip lines to find a partner. Matched positions are flagged in two boolean
 * arrays. MenuEntry.computeChanges turns those arrays into ranges, using this object as the range
 * factory through createRange and createNull.
 */
package nortania;

import java.util.List;

final class PairwiseMatcher implements RangeFactory, BlockMatcher
{
	private final Task context;
	private final int unused;
	private final SimilarityPredicate similarity;

	public PairwiseMatcher( SimilarityPredicate similarity, Task context )
	{
		this.context = context;
		this.unused = 0;
		this.similarity = similarity;
	}

	public final boolean canHandle( BlockWindow window )
	{
		return true;
	}

	/**
	 * At each step one of the two offsets is zero, so the search only slides along the longer
	 * side, tries candidates in order and takes the first similar pair. With 5 left and 3 right
	 * lines remaining, it tests left start..start+2 against the right start. If none is similar,
	 * start jumps past the last candidate, skipping three left lines and one right line. A null
	 * line never counts as similar.
	 */
	public final List matchBlocks( BlockWindow window ) throws DiffException
	{
		boolean[] firstDeleted = new boolean[window.getLength1()];
		boolean[] secondDeleted = new boolean[window.getLength2()];
		Cursor2 start = new Cursor2();
		Cursor2 current = new Cursor2();
		Offset offset = new Offset();
		while (start.first < window.getLength1() && start.second < window.getLength2())
		{
			int max1 = window.getLength1() - start.first;
			int max2 = window.getLength2() - start.second;
			// only the longer side may skip lines to find a similar partner
			offset.first = Math.max( 0, max1 - max2 );
			offset.second = Math.max( 0, max2 - max1 );
			boolean found = false;
			for (int mid1 = 0; mid1 <= offset.first; ++mid1)
			{
				for (int mid2 = 0; mid2 <= offset.second; ++mid2)
				{
					boolean similar = false;
					current.first = start.first + mid1;
					current.second = start.second + mid2;
					if (current.first < window.getLength1() && current.second < window.getLength2())
					{
						String line1 = window.getLeftLine( current.first );
						String line2 = window.getRightLine( current.second );
						if (line1 != null && line2 != null)
						{
							similar = similarity.isSimilar( line1, line2, context );
						}
					}
					if (similar)
					{
						found = true;
						break;
					}
				}
				if (found) break;
			}
			if (found)
			{
				firstDeleted[current.first] = true;
				secondDeleted[current.second] = true;
			}
			// Advancing past current resumes either after the matched pair or after the last
			// candidate tried, so every pass moves both positions forward by at least one.
			start.first = current.first + 1;
			start.second = current.second + 1;
		}
		return MenuEntry.computeChanges( firstDeleted, secondDeleted, this );
	}

	public final Object createRange( int start1, int start2, int end1, int end2 )
	{
		return new DiffBlock( start1, start2, end1, end2, false );
	}

	public final Object createNull( int start1, int end1, int start2, int end2 )
	{
		return new DiffBlock( start1, end1, start2, end2, true );
	}
}
