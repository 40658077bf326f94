/*
 * Selects which side of a comparison a view shows, and hands out the matching labels, range
 * coordinates, document and color scheme. The reversed flag, fixed by the two factories, decides
 * whether ranges are read from their B or A side and whether the merge document is shown.
 * ignoreBase only matters when reversed is false, where it chooses the left document over the
 * right one. getComparator builds a ChangeColorScheme that reads the same flag.
 */
package nortania;

public final class ComparisonMode2 implements DiffLineSource, NodeFilter2
{
	public static final Label2 MARK_EQUAL = new Label2( "l=" );
	public static final Label2 MARK_CHANGED = new Label2( "l~" );
	public static final Label2 MARK_ADDED = new Label2( "l+" );
	public static final Label2 MARK_REMOVED = new Label2( "l-" );
	private final ColorScheme3 source;
	private final boolean reversed;
	private final boolean ignoreBase;

	/**
	 * Non-reversed mode: positions come from side A, and selectDocument picks the left or right
	 * document by ignoreBase.
	 */
	public static ComparisonMode2 create( ColorScheme3 source, boolean ignoreBase )
	{
		return new ComparisonMode2( source, false, ignoreBase );
	}

	/**
	 * Reversed mode with ignoreBase off: positions come from side B and the merge document is
	 * shown.
	 */
	public static ComparisonMode2 createDefault( ColorScheme3 source )
	{
		return new ComparisonMode2( source, true, false );
	}

	private ComparisonMode2( ColorScheme3 source, boolean reversed, boolean ignoreBase )
	{
		this.source = source;
		this.reversed = reversed;
		this.ignoreBase = ignoreBase;
	}

	public final TokenStyler getComparator()
	{
		// Source colors map as text color to left, background to base, border to right and the
		// plain color to conflict.
		return new ChangeColorScheme( this, source.getTextColor(), source.getBackgroundColor(), source.getBorderColor(), source.getColor(), reversed );
	}

	/**
	 * Accepts only EQUAL changes; the cast assumes every node passed in is a TypedChange.
	 */
	public final boolean isApplicable( NodeBase base )
	{
		return ((TypedChange) base).getType() == ChangeType.EQUAL;
	}

	public final Label2 getLeftSide()
	{
		return MARK_EQUAL;
	}

	public final Label2 getRightSide()
	{
		return MARK_CHANGED;
	}

	public final Label2 getInsertSide()
	{
		return MARK_ADDED;
	}

	public final Label2 getDeleteSide()
	{
		return MARK_REMOVED;
	}

	public final int getStart( ChangeRange range )
	{
		if (reversed)
		{
			return range.getStartB();
		}
		return range.getStartA();
	}

	public final int getEnd( ChangeRange range )
	{
		if (reversed)
		{
			return range.getEndB();
		}
		return range.getEndA();
	}

	/**
	 * Deliberately the opposite side of getStart and getEnd: reversed yields A's length.
	 */
	public final int getKind( ChangeRange range )
	{
		if (reversed)
		{
			return range.getLengthA();
		}
		return range.getLengthB();
	}

	/**
	 * True exactly when reversed is false.
	 */
	public final boolean isInverted()
	{
		return !reversed;
	}

	public final LineSpan createOperation( NodeRange range )
	{
		return DiffNodeFactory.createNode( range, this, 0.5 );
	}

	public final SearchDocument selectDocument( MergeModel model )
	{
		if (reversed)
		{
			return model.getMergeDocument();
		}
		if (ignoreBase)
		{
			return model.getLeftDocument();
		}
		return model.getRightDocument();
	}
}
