/*
 * Checkbox column for sync diff items. It shows each item's direction label and icon. Its check
 * state is the item's selected flag, which decides whether SynchronizeTask includes the item.
 * Conflict items cannot be edited, so they keep the unselected state SyncDiffItem gives them.
 */
package nortania;

import javax.swing.Icon;

/**
 * Displays the synchronize direction and whether this item is to be synchronized.
 */
final class SynchronizeColumn extends CellPanel
{
    public SynchronizeColumn()
    {
        // Builds a second instance through the private constructor with a null argument, and
        // passes it on as the superclass's second argument.
        this( new SynchronizeColumn( null ) );
    }

    private SynchronizeColumn( final SynchronizeColumn self )
    {
        super( "Synchronize", self );
    }

    private static String getDirectionName( final SyncDiffItem item )
    {
        return item.getDirection().getLabel();
    }

    @Override
    protected final Icon getIcon( Object value )
    {
        SyncDiffItem item = (SyncDiffItem)value;

        return item.getDirection().getIcon();
    }

    @Override
    protected final String toText( Object value )
    {
        SyncDiffItem item = (SyncDiffItem)value;

        return getDirectionName( item );
    }

    @Override
    protected final void paintValue( Object value, StyledTextBuilder output )
    {
        SyncDiffItem item = (SyncDiffItem)value;

        output.append( getDirectionName( item ) );
    }

    @Override
    protected final void setValueChecked( Object value, boolean checked )
    {
        SyncDiffItem item = (SyncDiffItem)value;
        // Writes straight into the diff item, so SynchronizePanel.getSelectedItems sees the
        // toggle.
        item.setSelected( checked );
    }

    @Override
    protected final boolean isValueChecked( Object value )
    {
        SyncDiffItem item = (SyncDiffItem)value;
        return item.isSelected();
    }

    @Override
    protected final boolean isEditableValue( Object value )
    {
        SyncDiffItem diff = (SyncDiffItem)value;
        return diff.getDirection() != SyncDirection.CONFLICT;
    }

    public final int compare( Object obj1, Object obj2, boolean ascending )
    {
        SyncDiffItem a = (SyncDiffItem)obj1;
        SyncDiffItem b = (SyncDiffItem)obj2;

        // Sorting is left to the superclass's compareValues, with the ascending flag passed
        // through.
        return compareValues( a, b, ascending );
    }
}
