/*
 * Turns change kinds into highlight colors for a diff view and supplies painters for rows.
 * ComparisonMode2.getComparator builds it from four source colors, and the reversed flag swaps the
 * left and right colors. colorForType and colorFor are the central lookups. getLeftColor,
 * getRightColor and getTokenColor read the change attached to a DiffRow through getHeight and map
 * its type, while getRenderer hands out one lazily built InnerLineChangeBlockPainter that is
 * prepared again for every row.
 */
package nortania;

import java.awt.Color;
import java.util.List;

public final class ChangeColorScheme implements BlockColorMapper, TokenStyler
{
	private final ComparisonMode2 mode;
	private final HighlightColors leftColor;
	/**
	 * The brighter variants are returned for the *_EQUAL_BASE change types; each one is built from
	 * Color.brighter() of the same source color as its plain partner.
	 */
	private final HighlightColors leftBrighter;
	private final HighlightColors rightColor;
	private final HighlightColors rightBrighter;
	private final HighlightColors baseColor;
	private final HighlightColors baseBrighter;
	private final HighlightColors conflictColor;
	/**
	 * Created on the first getRenderer call whose row has ranges, then reused, so each prepare
	 * call overwrites the state left by the previous row.
	 */
	private InnerLineChangeBlockPainter highlighter;

	public ChangeColorScheme( ComparisonMode2 mode, Color left, Color base,
							  Color right, Color conflict, boolean reversed )
	{
		this.mode = mode;
		// With reversed set, the right color serves left-side changes and the left color serves
		// right-side ones; the base and conflict colors never swap.
		this.leftColor = reversed ? HighlightColors.forColor( right ) : HighlightColors.forColor( left );
		this.leftBrighter = reversed ? HighlightColors.forColor( right.brighter() ) : HighlightColors.forColor( left.brighter() );
		this.rightColor = reversed ? HighlightColors.forColor( left ) : HighlightColors.forColor( right );
		this.rightBrighter = reversed ? HighlightColors.forColor( left.brighter() ) : HighlightColors.forColor( right.brighter() );
		this.baseColor = HighlightColors.forColor( base );
		this.baseBrighter = HighlightColors.forColor( base.brighter() );
		this.conflictColor = HighlightColors.forColor( conflict );
	}

	/**
	 * Maps the four ComparisonMode2 marks by identity: equal gets no color (null), changed uses
	 * the base color, added the left color and removed the right color; any other Label2 throws
	 * SyncException.
	 */
	public final HighlightColors colorFor( Label2 mark )
	{
		if (mark == ComparisonMode2.MARK_EQUAL)
		{
			return null;
		}
		if (mark == ComparisonMode2.MARK_CHANGED)
		{
			return baseColor;
		}
		if (mark == ComparisonMode2.MARK_ADDED)
		{
			return leftColor;
		}
		if (mark == ComparisonMode2.MARK_REMOVED)
		{
			return rightColor;
		}
		throw new SyncException();
	}

	/**
	 * Lookup is by reference, which works because ChangeType only has its fixed constants. EQUAL
	 * yields null, so callers paint nothing, and a value outside the eight throws SyncException.
	 */
	public final HighlightColors colorForType( ChangeType type )
	{
		if (type == ChangeType.CHANGED)
		{
			return baseColor;
		}
		if (type == ChangeType.CHANGED_EQUAL_BASE)
		{
			return baseBrighter;
		}
		if (type == ChangeType.ADDED)
		{
			return leftColor;
		}
		if (type == ChangeType.ADDED_EQUAL_BASE)
		{
			return leftBrighter;
		}
		if (type == ChangeType.REMOVED)
		{
			return rightColor;
		}
		if (type == ChangeType.REMOVED_EQUAL_BASE)
		{
			return rightBrighter;
		}
		if (type == ChangeType.CONFLICTED)
		{
			return conflictColor;
		}
		if (type == ChangeType.EQUAL)
		{
			return null;
		}
		throw new SyncException();
	}

	/**
	 * Resolves the change's node to a MergeModel and lets the mode pick which document's root to
	 * inspect; callers in this class only reach it after checking that the resolver is non-null.
	 */
	private TextRoot createHighlighter( TypedChange change )
	{
		MergeModel model = null;
		NodeResolver resolver = change.getResolver();
		if (resolver != null)
		{
			model = (MergeModel) resolver.resolve();
		}
		return mode.selectDocument( model ).getRoot();
	}

	public final TextPainter getRenderer( TextLine line, HighlightColors first, HighlightColors second )
	{
		DiffRow row = (DiffRow) line;
		// A null or empty list of child ranges means the row gets no painter (null); otherwise the
		// shared painter is prepared with the row, its ranges and both colors.
		List ranges = row.getChildren();
		if (ranges != null && !ranges.isEmpty())
		{
			if (highlighter == null)
			{
				highlighter = new InnerLineChangeBlockPainter( mode, this );
			}
			highlighter.prepare( row, ranges, first, second );
			return highlighter;
		}
		return null;
	}

	/**
	 * At an insertion boundary, borrows the color of the following change when that change is not
	 * EQUAL, has a resolver and PopupMenuProvider.hasSpan reports false for it; otherwise the
	 * row's own change type decides. With insert false there is no color.
	 */
	public final HighlightColors getRightColor( TextLine line, boolean insert )
	{
		DiffRow row = (DiffRow) line;
		if (!insert)
		{
			return null;
		}
		// getHeight returns the change attached to the row; the casts assume it is a TypedChange.
		TypedChange change = (TypedChange) row.getHeight();
		// change is reassigned to the neighbour here, so the fallback branch has to read the row's
		// own change again.
		if ((change = (TypedChange) TreeSynchronizer.nextNode( change )) != null &&
			change.getType() != ChangeType.EQUAL &&
			change.getResolver() != null &&
			!PopupMenuProvider.hasSpan( change, createHighlighter( change ) ))
		{
			return colorForType( change.getType() );
		}
		else
		{
			return colorForType( ((TypedChange) row.getHeight()).getType() );
		}
	}

	/**
	 * Mirror of getRightColor, looking at the previous change instead of the next.
	 */
	public final HighlightColors getLeftColor( TextLine line, boolean paint )
	{
		DiffRow row = (DiffRow) line;
		if (!paint)
		{
			return null;
		}
		TypedChange change = (TypedChange) row.getHeight();
		if ((change = (TypedChange) TreeSynchronizer.previousNode( change )) != null &&
			change.getType() != ChangeType.EQUAL &&
			change.getResolver() != null &&
			!PopupMenuProvider.hasSpan( change, createHighlighter( change ) ))
		{
			return colorForType( change.getType() );
		}
		else
		{
			return colorForType( ((TypedChange) row.getHeight()).getType() );
		}
	}

	/**
	 * Rows that are not in a document are never colored.
	 */
	public final HighlightColors getTokenColor( TextLine line )
	{
		DiffRow row = (DiffRow) line;
		return !row.isFlagged() ? null : colorForType( ((TypedChange) row.getHeight()).getType() );
	}
}
