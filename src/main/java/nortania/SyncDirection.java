/*
 * Fixed set of three synchronize directions. Each has a key returned by toString, a display label
 * and an icon. The private constructor limits the instances to the three constants, so
 * SynchronizeTask and SyncDiffItem compare them by identity.
 */
package nortania;

import javax.swing.Icon;

/**
 * Indicates which direction a file is to be synchronized.
 */
final class SyncDirection
{
    public static final SyncDirection TO_RIGHT =
        new SyncDirection( "to-right", "To Right", Icons.getSynchronizeToRightIcon() );
    public static final SyncDirection TO_LEFT =
        new SyncDirection( "to-left", "To Left", Icons.getSynchronizeToLeftIcon() );
    public static final SyncDirection CONFLICT =
        new SyncDirection( "conflict", "Conflict", Icons.getSynchronizeConflictIcon() );

    private final String key;
    private final String label;
    private final Icon icon;

    private SyncDirection( String key, String label, Icon icon )
    {
        this.key = key;
        this.label = label;
        this.icon = icon;
    }

    @Override
    public final String toString()
    {
        return this.key;
    }

    public final String getLabel()
    {
        return this.label;
    }

    public final Icon getIcon()
    {
        return this.icon;
    }
}
