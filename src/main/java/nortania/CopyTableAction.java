package nortania;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Copies the selected rows, or all rows if none is selected, from the table to the clipboard.
 */
final class CopyTableAction extends TriggerAction
{
    public CopyTableAction( DiffSelection p )
    {
        super( p );
        p.addAction( this);
    }

    @Override
    protected final void apply( @NotNull final ActionModelApi context )
    {
        final DiffSelection treeTable = (DiffSelection)context;

        /* Find the root table component. */
        ResizingTable table = treeTable.getTable();
        // Fails on a missing table instead of writing an empty clipboard.
        Log2.checkNotNull( table );

        /* Write all table rows or just selected rows as configured. */
        TableTextWriter writer = new TableTextWriter( table, "\t", "\n" );

        StringWriter out = new StringWriter();
        try
        {
            // Writes only selected rows when any are selected; otherwise writes all rows.
            writer.write( out, table.getSelectedRowCount() > 0 );
        }
        catch (IOException e)
        {
            // not expected when writing to a StringWriter
        }

        StringSelection stringSelection = new StringSelection( out.toString() );
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
            stringSelection, stringSelection );
    }

    @Override
    protected final boolean isApplicable( @NotNull final ActionModelApi context )
    {
        final DiffSelection treeTable = (DiffSelection)context;

        // Requires an active selection with at least one item, so the copy-all case is never
        // enabled.
        if (treeTable.hasSelection())
        {
            List selectedItems = treeTable.getSelectedItems();
            if (selectedItems.size() > 0)
            {
                return true;
            }
        }

        return false;
    }
}
