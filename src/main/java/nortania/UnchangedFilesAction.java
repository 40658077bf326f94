package nortania;

/**
 * Toggle action that shows or hides unchanged files in the file table; the state is kept in the
 * directory settings through the session's row filter.
 */
final class UnchangedFilesAction extends TriggerAction
{
    public UnchangedFilesAction( DiffSelection table, SessionFilterAdapter filter )
    {
        super( table );

        this.filter = Log2.checkNotNull( filter );

        // Selectable makes the action a toggle. Its first state comes from the filter's setting.
        makeSelectable( true );
        setSelected( filter.isShowUnchangedFiles() );
        table.addAction( this );
    }


    @Override
    protected final void apply( ActionModelApi action )
    {
        // The cast also rejects any other action model with ClassCastException before the null
        // check.
        if( ( (DiffSelection) action ) == null )
        {
            throw new IllegalArgumentException( "Argument 0 for @NotNull parameter must not be null" );
        }

        // The filter refreshes the table rows when the setting really changes.
        filter.setShowUnchangedFiles( isSelected() );
    }


    @Override
    protected final boolean isApplicable( ActionModelApi action )
    {
        if( ( (DiffSelection) action ) == null )
        {
            throw new IllegalArgumentException( "Argument 0 for @NotNull parameter must not be null" );
        }

        // Applies to every DiffSelection.
        return true;
    }

    private final SessionFilterAdapter filter;
}
