/*
 * Action that selects every table row whose comparison is not CompareResult.unchanged and moves
 * focus to the table. It is available only while the compare session has a current result.
 */
package nortania;

import java.util.ArrayList;
import java.util.List;

final class SelectNonIgnoredAction extends TriggerAction
{
    public SelectNonIgnoredAction( DiffSelection table, DirectoryCompareSession compareSession, ColumnTableModel tableProvider )
    {
        super( table );

        owner = Log2.checkNotNull( compareSession );
        tableHolder = Log2.checkNotNull( tableProvider );

        table.addAction( this );
    }


    @Override
    protected final void apply( ActionModelApi action )
    {
        if( ( (DiffSelection) action ) == null )
        {
            throw new IllegalArgumentException( "Argument 0 for @NotNull parameter must not be null" );
        }

        List< FileNode > nodes = new ArrayList< FileNode >();
        SelectNonIgnoredAction s = this;

        // Rows come from tableHolder, not from the action argument; items A unchanged, B and C
        // with any other result give a selection of B and C.
        for( FileNode node : (List< FileNode >) s.tableHolder.getItems() )
        {
            if( node.getComparison() != CompareResult.unchanged )
            {
                nodes.add( node );
            }
        }

        // Selection and focus target tableHolder's table, the same model the rows were read from.
        ResizingTable table = s.tableHolder.getTable();

        MenuBuilder.selectItems( table, nodes );
        table.requestFocusInWindow();
    }


    @Override
    protected final boolean isApplicable( ActionModelApi action )
    {
        SelectNonIgnoredAction s = this;

        if( ( (DiffSelection) action ) == null )
        {
            throw new IllegalArgumentException( "Argument 0 for @NotNull parameter must not be null" );
        }

        // Applicability ignores the argument beyond the null check and depends only on the
        // session.
        if( s.owner.getCurrentResult() != null )
        {
            return true;
        }

        return false;
    }

    private final DirectoryCompareSession owner;
    private final ColumnTableModel tableHolder;
}
