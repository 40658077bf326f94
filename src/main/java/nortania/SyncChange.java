/*
 * Fixed set of three change kinds. Each has a key returned by toString, a display label, an icon
 * tile and a sort rank. The private constructor limits the instances to the three constants, so
 * they can be compared by identity.
 */
package nortania;

import javax.swing.Icon;

/**
 * The modification can be reduced to one of three cases: add, remove, or edit.
 */
final class SyncChange
{
    /**
     * The ranks order the kinds for sorting in ChangeColumn: Remove 0, Modify 1, Add 2.
     */
    public static final SyncChange REMOVE =
        new SyncChange( "remove", "Remove", Icons.getModificationsIcon().getTile( 0, 2 ), 0 );
    public static final SyncChange MODIFY =
        new SyncChange( "modify", "Modify", Icons.getModificationsIcon().getTile( 0, 0 ), 1 );
    public static final SyncChange ADD =
        new SyncChange( "add", "Add", Icons.getModificationsIcon().getTile( 0, 1 ), 2 );

    private final String key;
    private final String label;
    private final Icon icon;
    private final int rank;

    private SyncChange( String key, String label, Icon icon, int rank )
    {
        this.key = key;
        this.label = label;
        this.icon = icon;
        this.rank = rank;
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

    public final int getRank()
    {
        return this.rank;
    }
}
