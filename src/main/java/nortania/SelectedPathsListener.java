/*
 * History menu for the compare dialog: picking an entry writes its left and right paths into the
 * dialog's path fields, ignoring the two support flags.
 */
package nortania;

final class SelectedPathsListener extends HistoryMenu
{
    SelectedPathsListener( DirectoryComparePanel dialog, boolean buttonOnly, boolean popup )
    {
        super( Boolean.FALSE.booleanValue(), Boolean.TRUE.booleanValue() );

        this.dialog = dialog;
    }


    @Override
    protected final void setFilePair( String left, String right, boolean supportsLeft, boolean supportsRight )
    {
        dialog.leftDirectory.setText( left );
        dialog.rightDirectory.setText( right );
    }

    private DirectoryComparePanel dialog;
}
