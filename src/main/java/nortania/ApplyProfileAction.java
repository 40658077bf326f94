/*
 * Toggle action that keeps a profile's recursive-view flag and a tree-table panel's handle display
 * in step. The constructor pushes the profile's flag to the panel and takes the initial toggle
 * state from the panel. apply copies the toggle into the profile, reapplies the profile value to
 * the panel, then calls applySelectionChange(true).
 */
package nortania;

final class ApplyProfileAction extends TriggerAction
{
    public ApplyProfileAction(DiffSelection table, TreeTablePanel treeTableProvider, DirectorySettings profile)
    {
        super( table );

        this.table = Log2.checkNotNull( treeTableProvider );
        this.profile = Log2.checkNotNull( profile );

        // this.table is the panel field; the unqualified table passed to addAction below is the
        // DiffSelection parameter, which shadows it.
        this.table.setShowHandles( profile.getRecursiveView() );
        makeSelectable( true );
        setSelected( treeTableProvider.isShowHandles() );
        table.addAction( this );
    }


    @Override
    protected final void apply( ActionModelApi action )
    {
        if( ( (DiffSelection) action ) == null )
        {
            throw new IllegalArgumentException( "Argument 0 for @NotNull parameter must not be null" );
        }

        ApplyProfileAction t = this;

        // The profile is written first so the panel reads back the value just set.
        t.profile.setRecursiveView( t.isSelected() );
        t.table.setShowHandles( t.profile.getRecursiveView() );
        t.table.applySelectionChange( true );
    }


    @Override
    protected final boolean isApplicable( ActionModelApi action )
    {
        if( ( (DiffSelection) action ) == null )
        {
            throw new IllegalArgumentException( "Argument 0 for @NotNull parameter must not be null" );
        }

        return true;
    }

    private final TreeTablePanel table;
    private final DirectorySettings profile;
}
