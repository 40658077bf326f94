/*
 * Action registered on a DiffSelection that selects every row of its table and focuses it,
 * available only while the compare session has a current result.
 */
package nortania;

final class SelectAllAction extends TriggerAction
{
    public SelectAllAction( DiffSelection table, DirectoryCompareSession compareSession )
    {
        super( table );

        owner = Log2.checkNotNull( compareSession );

        table.addAction( this );
    }


    @Override
    protected final void apply( ActionModelApi action )
    {
        if( ( (DiffSelection) action ) == null )
        {
            throw new IllegalArgumentException( "Argument 0 for @NotNull parameter must not be null" );
        }

        // The table comes from the action argument, treated as a DiffSelection; a null argument
        // has already thrown IllegalArgumentException.
        ResizingTable table = ( (DiffSelection) action ).getTable();

        table.selectAll();
        table.requestFocusInWindow();
    }


    @Override
    protected final boolean isApplicable( ActionModelApi action )
    {
        SelectAllAction v = this;

        if( ( (DiffSelection) action ) == null )
        {
            throw new IllegalArgumentException( "Argument 0 for @NotNull parameter must not be null" );
        }

        // Applicability ignores the argument beyond the null check and depends only on the
        // session.
        if( v.owner.getCurrentResult() != null )
        {
            return true;
        }

        return false;
    }

    private final DirectoryCompareSession owner;
}
