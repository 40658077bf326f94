package nortania;

/**
 * Toggle action that shows or hides the files only present in the left directory structure in the
 * file table; the state is kept in the directory settings through the session's row filter.
 */
final class LeftOnlyFilesAction extends TriggerAction
{
    public LeftOnlyFilesAction( DiffSelection table, SessionFilterAdapter filter )
    {
        super( table );

        this.filter = Log2.checkNotNull( filter );

        // Selectable makes this a toggle whose selection is the setting.
        makeSelectable( true );
        // The toggle starts from the stored setting, not from a fixed default.
        setSelected( filter.isShowLeftOnlyFiles() );
        // Registered with the table, which then drives this action.
        table.addAction( this );
    }


    @Override
    protected final void apply( ActionModelApi action )
    {
        if( ( (DiffSelection) action ) == null )
        {
            throw new IllegalArgumentException( "Argument 0 for @NotNull parameter must not be null" );
        }

        // The filter refreshes the table rows when the setting really changes.
        filter.setShowLeftOnlyFiles( isSelected() );
    }


    @Override
    protected final boolean isApplicable( ActionModelApi action )
    {
        if( ( (DiffSelection) action ) == null )
        {
            throw new IllegalArgumentException( "Argument 0 for @NotNull parameter must not be null" );
        }

        // The toggle applies whatever the selection is, including none.
        return true;
    }

    private final SessionFilterAdapter filter;
}
