/*
 * Aligns a three-way comparison. Two change lists, each mapping one side against the shared base,
 * are merged into blocks ordered by base position, and every row of the left, right and base
 * documents gets a change marker. align walks the blocks in order: markGaps fills the stretches
 * between blocks with EQUAL markers, sideType and resolveSideType type each block, and each base
 * ChangePair is linked to its two ChangeSide objects. At the end, inner-line ranges from the maps
 * are attached to rows as children. The three NodeResolvers are cleared at the start of every
 * align call, before any new markers are made.
 */
package nortania;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MergeAligner
{
    private NodeResolver leftSide;
    private NodeResolver rightSide;
    private NodeResolver baseSide;
    private SearchDocument leftTokens;
    private SearchDocument rightTokens;
    private SearchDocument baseTokens;
    private ChangeTracker options;

    public MergeAligner(SearchDocument leftTokens, NodeResolver leftSide,
                        SearchDocument rightTokens, NodeResolver rightSide,
                        SearchDocument baseTokens, NodeResolver baseSide,
                        ChangeTracker options)
    {
        this.leftSide = leftSide;
        this.rightSide = rightSide;
        this.baseSide = baseSide;
        this.leftTokens = leftTokens;
        this.rightTokens = rightTokens;
        this.baseTokens = baseTokens;
        this.options = options;
    }

    /**
     * The cursors read each change list with A as the side's coordinate and B as the base
     * coordinate. leftRanges and rightRanges feed the overlap checks, and the maps supply row
     * children. The prev*End values start at -1, so the first gap begins at row 0.
     */
    public final void align(List leftChanges, List rightChanges, Map leftMap, Map rightMap, List leftRanges, List rightRanges)
    {
        int prevLeftEnd = -1;
        int prevRightEnd = -1;
        int prevBaseEnd = -1;
        ItemList2 leftList;
        ItemList2 rightList;
        ItemList2 baseList;
        OverlapChecker leftOverlap;
        OverlapChecker rightOverlap;
        RangeMatcher matcher;
        ChangeSide leftChange, rightChange;

        leftList = new ItemList2( leftTokens );
        rightList = new ItemList2( rightTokens );
        baseList = new ItemList2( baseTokens );
        leftSide.clear();
        rightSide.clear();
        baseSide.clear();

        List list = leftChanges;
        List list2 = rightChanges;
        List list3 = new ArrayList();
        ChangeCursor cursor = new ChangeCursor( list );
        ChangeCursor cursor2 = new ChangeCursor( list2 );
        // merge both change lists into blocks ordered by base position
        while (cursor.hasMore() || cursor2.hasMore())
        {
            // The left cursor's block comes first when it starts earlier in the base, or when the
            // right list is exhausted. It is cut just before the right cursor's start: a left
            // change over base 3..7 with the right starting at 5 yields base 3..4, changed on the
            // left only. mapIndexA and mapRange give the right side's matching unchanged span.
            if (cursor.getStartB() < cursor2.getStartB() || !cursor2.hasMore())
            {
                int left = cursor.getStartB();
                int right = Math.min( cursor.getEndB(), cursor2.getStartB() - 1 );
                int length = right - left + 1;
                int left_a = cursor.getStartA();
                int left_a1 = cursor.advance( right );
                int right_a = cursor2.mapIndexA( left );
                int right_w = cursor2.mapRange( left, length );
                ChangeBlock block = new ChangeBlock( left_a, left_a1, right_a, right_w, left, right, true, false );
                list3.add( block );
            }
            else if (cursor2.getStartB() < cursor.getStartB() || !cursor.hasMore())
            {
                // Mirror case for the right cursor. The constructor arguments are swapped so that
                // the first pair of coordinates always belongs to the left side.
                int left = cursor2.getStartB();
                int right = Math.min( cursor2.getEndB(), cursor.getStartB() - 1 );
                int length = right - left + 1;
                int left_a = cursor2.getStartA();
                int left_a1 = cursor2.advance( right );
                int right_a = cursor.mapIndexA( left );
                int right_w = cursor.mapRange( left, length );
                ChangeBlock block = new ChangeBlock( right_a, right_w, left_a, left_a1, left, right, false, true );
                list3.add( block );
            }
            else
            {
                // Both changes start at the same base position. The block runs to the earlier of
                // the two ends and is marked changed on both sides, so ends 7 and 9 give a block
                // ending at 7.
                int left = cursor2.getStartB();
                int right = Math.min( cursor2.getEndB(), cursor.getEndB() );
                int left_a = cursor.getStartA();
                int left_a1 = cursor.advance( right );
                int right_a = cursor2.getStartA();
                int right_w = cursor2.advance( right );
                ChangeBlock block = new ChangeBlock( left_a, left_a1, right_a, right_w, left, right, true, true );
                list3.add( block );
            }
        }

        ChangeBlock block1 = null;
        for (ChangeBlock block : (List<ChangeBlock>) list3)
        {
            if (block1 == null)
                block1 = block;
            else
            {
                // Asserts through Log2.check that consecutive blocks are ordered and do not
                // overlap on any of the three sides; the marking loops below rely on this so each
                // row is marked once.
                Log2.check( block1.getLeftEnd() <= block.getLeftStart() && block1.getRightEnd() <= block.getRightStart() && block1.getBaseEnd() <= block.getBaseStart() );
                block1 = block;
            }
        }

        list = list3;
        // The matcher decides convergence, meaning both sides changed a block to equal content;
        // the overlap checkers decide word_diff.
        matcher = new RangeMatcher( leftList, rightList, options );
        leftOverlap = new OverlapChecker( leftRanges, options.isCompareWithBase() );
        rightOverlap = new OverlapChecker( rightRanges, options.isCompareWithBase() );
        for (ChangeBlock block : (List<ChangeBlock>) list)
        {
            // Rows on each side between the previous block and this one become EQUAL before this
            // block is marked.
            markGaps( block.getLeftStart(), block.getBaseStart(), block.getRightStart(), prevLeftEnd, prevBaseEnd, prevRightEnd, leftList, baseList, rightList );
            OverlapChecker rightCheck = rightOverlap;
            OverlapChecker leftCheck = leftOverlap;
            ChangeBlock block2 = block;
            // word_diff holds only when compare-with-base is on and both side ranges touch none of
            // the given ranges; it selects the *_EQUAL_BASE types.
            boolean word_diff = leftCheck.isClear( block2.getLeftStart(), block.getLeftEnd() ) &&
                    rightCheck.isClear( block.getRightStart(), block.getRightEnd() );
            // A block changed the same way on both sides is typed like a one-sided change instead
            // of CONFLICTED.
            boolean convergent = block.isLeftChanged() && block.isRightChanged() &&
                    matcher.rangesEqual( block.getLeftStart(), block.getLeftEnd(), block.getRightStart(), block.getRightEnd() );
            // One ChangePair is shared by all base rows of the block, and both sides link back to
            // it, so any row can reach the change in the other two documents.
            ChangePair changePair = new ChangePair( baseSide, sideType( block, word_diff, convergent ) );
            for (int j = block.getBaseStart(); j <= block.getBaseEnd(); ++j)
            {
                DiffRow row = (DiffRow) baseList.get( j );
                row.setMarker( changePair );
            }

            prevBaseEnd = block.getBaseEnd();
            leftChange = new ChangeSide( leftSide, resolveSideType( block, true, word_diff, convergent ) );
            leftChange.setChange( changePair );
            for (int j = block.getLeftStart(); j <= block.getLeftEnd(); ++j)
            {
                DiffRow row = (DiffRow) leftList.get( j );
                row.setMarker( leftChange );
            }

            prevLeftEnd = block.getLeftEnd();
            rightChange = new ChangeSide( rightSide, resolveSideType( block, false, word_diff, convergent ) );
            rightChange.setChange( changePair );
            for (int j = block.getRightStart(); j <= block.getRightEnd(); ++j)
            {
                DiffRow row = (DiffRow) rightList.get( j );
                row.setMarker( rightChange );
            }

            prevRightEnd = block.getRightEnd();
            // The pair is completed only here, after both ChangeSide objects exist.
            changePair.setSides( leftChange, rightChange );
        }

        // Passing the list sizes as starts marks every trailing row after the last block as EQUAL.
        // With no blocks at all, the prev ends are still -1 and the whole documents become EQUAL.
        markGaps(leftList.size(), baseList.size(), rightList.size(), prevLeftEnd, prevBaseEnd, prevRightEnd, leftList, baseList, rightList );
        // Left and right rows take children only from their own map; base rows try leftMap first
        // and fall back to rightMap.
        assignMaps( leftList, leftMap, null );
        assignMaps( rightList, rightMap, null );
        assignMaps( baseList, leftMap, rightMap );
    }

    /**
     * Marks rows prevEnd+1 through start-1 on each side with one shared EQUAL pair, and returns
     * without creating anything when no side has such a gap. For example, prevLeftEnd 4 and
     * leftStart 8 mark left rows 5 to 7. A side whose start directly follows its previous end gets
     * no rows but is still linked into the pair.
     */
    private void markGaps(int leftStart, int baseStart, int rightStart, int prevLeftEnd, int prevBaseEnd, int prevRightEnd,
                          ItemList2 leftList, ItemList2 baseList, ItemList2 rightList )
    {
        if (leftStart <= prevLeftEnd + 1 && rightStart <= prevRightEnd + 1 &&
                baseStart <= prevBaseEnd + 1)
        {
            return;
        }

        ChangePair changePair = new ChangePair( baseSide, ChangeType.EQUAL );
        for (int j = prevBaseEnd + 1; j < baseStart; ++j)
        {
            DiffRow row = (DiffRow) baseList.get( j );
            row.setMarker( changePair );
        }

        ChangeSide leftChange = new ChangeSide( leftSide, ChangeType.EQUAL );
        for (int j = prevLeftEnd + 1; j < leftStart; ++j)
        {
            DiffRow row = (DiffRow) leftList.get( j );
            row.setMarker( leftChange );
        }

        ChangeSide rightChange = new ChangeSide( rightSide, ChangeType.EQUAL );
        for (int j = prevRightEnd + 1; j < rightStart; ++j)
        {
            DiffRow row = (DiffRow) rightList.get( j );
            row.setMarker( rightChange );
        }

        changePair.setSides( leftChange, rightChange );
        leftChange.setChange( changePair );
        rightChange.setChange( changePair );
    }

    /**
     * Types a block from the base's viewpoint. A convergent two-sided change is classified by its
     * left range against the base, and a divergent one is CONFLICTED. A one-sided change is
     * classified by that side's range against the base, and an unchanged block is EQUAL.
     */
    private static ChangeType sideType(ChangeBlock block, boolean word_diff, boolean convergent )
    {
        if (block.isLeftChanged() && block.isRightChanged())
        {
            if (convergent)
            {
                return rangeType( block.getLeftStart(), block.getLeftEnd(), block.getBaseStart(), block.getBaseEnd(), word_diff );
            }
            else
            {
                return ChangeType.CONFLICTED;
            }
        }
        else if (block.isLeftChanged())
        {
            return rangeType( block.getLeftStart(), block.getLeftEnd(), block.getBaseStart(), block.getBaseEnd(), word_diff );
        }
        else if (block.isRightChanged())
        {
            return rangeType( block.getRightStart(), block.getRightEnd(), block.getBaseStart(), block.getBaseEnd(), word_diff );
        }
        else
        {
            return ChangeType.EQUAL;
        }
    }

    /**
     * An unchanged side stays EQUAL even inside a conflicting block, so for a left-only change the
     * right rows are EQUAL. CHANGED, CHANGED_EQUAL_BASE and CONFLICTED pass through as they are.
     * EQUAL cannot arrive here, since sideType only returns it when neither side changed.
     */
    private static ChangeType resolveSideType(ChangeBlock block, boolean side_left, boolean word_diff, boolean convergent )
    {
        boolean changed = side_left ? block.isLeftChanged() : block.isRightChanged();
        if (!changed)
        {
            return ChangeType.EQUAL;
        }

        // seen from a side, additions and removals relative to the base are swapped
        ChangeType type = sideType( block, word_diff, convergent );
        if (type == ChangeType.ADDED)
        {
            return ChangeType.REMOVED;
        }
        else if (type == ChangeType.ADDED_EQUAL_BASE)
        {
            return ChangeType.REMOVED_EQUAL_BASE;
        }
        else if (type == ChangeType.REMOVED)
        {
            return ChangeType.ADDED;
        }
        else if (type == ChangeType.REMOVED_EQUAL_BASE)
        {
            return ChangeType.ADDED_EQUAL_BASE;
        }
        else if (type == ChangeType.CHANGED)
        {
            return ChangeType.CHANGED;
        }
        else if (type == ChangeType.CHANGED_EQUAL_BASE)
        {
            return ChangeType.CHANGED_EQUAL_BASE;
        }
        else if (type == ChangeType.CONFLICTED)
        {
            return ChangeType.CONFLICTED;
        }
        else
        {
            throw new SyncException();
        }
    }

    /**
     * A range is empty when its start exceeds its end. An empty first range means the lines exist
     * only in the base, giving REMOVED; an empty base range means they exist only on the side,
     * giving ADDED; otherwise the result is CHANGED. Side 5..4 against base 10..12 gives REMOVED,
     * or REMOVED_EQUAL_BASE when word_diff is set. When both ranges are empty, only the first test
     * counts.
     */
    private static ChangeType rangeType(int start1, int end1, int start2, int end2, boolean word_diff )
    {
        if (start1 > end1)
        {
            if (word_diff)
            {
                return ChangeType.REMOVED_EQUAL_BASE;
            }
            else
            {
                return ChangeType.REMOVED;
            }
        }
        else if (start2 > end2)
        {
            if (word_diff)
            {
                return ChangeType.ADDED_EQUAL_BASE;
            }
            else
            {
                return ChangeType.ADDED;
            }
        }
        else
        {
            if (word_diff)
            {
                return ChangeType.CHANGED_EQUAL_BASE;
            }
            else
            {
                return ChangeType.CHANGED;
            }
        }
    }

    /**
     * When m1 has no list for a row and m2 is given, the row gets m2's entry, which may itself be
     * null; without m2, a missing entry clears the children.
     */
    private static void assignMaps(ItemList2 items, Map m1, Map m2 )
    {
        Iterator iterator = items.iterator();
        while (iterator.hasNext())
        {
            DiffRow row = (DiffRow) iterator.next();
            List l1 = m1 != null ? (List) m1.get( row ) : null;
            List l2 = m2 != null ? (List) m2.get( row ) : null;
            if (l1 != null)
                row.setChildren( l1 );
            else if (l1 == null && m2 != null)
                row.setChildren( l2 );
            else
                row.setChildren( null );
        }
    }

    MergeAligner()
    {
    }
}
