/*
 * Loads the three-way merge layout icons from the /images/threewaymerge/ resources while the class
 * initialises, and serves them from static getters.
 */
package nortania;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Icons for the three-way merge layouts.
 */
public final class MergeIcons
{
    private static final Icon ALL_ICON_FIELD_PLACEHOLDER =
            loadIcon("mergelayout-all.png");

    private static final Icon LEFT_MERGE_ICON;

    private static final Icon RIGHT_MERGE_ICON;
    static
    {
        loadIcon("mergelayout-left-right-above-merge.png");
        LEFT_MERGE_ICON =
                loadIcon("mergelayout-left-merge.png");
        RIGHT_MERGE_ICON =
                loadIcon("mergelayout-merge-right.png");
    }

    public static Icon getAllIcon()
    {
        return ALL_ICON_FIELD_PLACEHOLDER;
    }

    private MergeIcons()
    {

    }

    public static Icon getLeftMergeIcon()
    {
        return LEFT_MERGE_ICON;
    }

    public static Icon getMergeRightIcon()
    {
        return RIGHT_MERGE_ICON;
    }

    /**
     * A missing resource is logged and the process exits, so no getter hands out an icon from a
     * failed load; System.exit does not return, so the null return is never reached.
     */
    private static ImageIcon loadIcon(final String path)
    {
        try
        {
            return ComponentUtils.loadIcon(
                    "/images/threewaymerge/" + path);
        }
        catch (MissingResourceException e)
        {
            Log2.logException(e);
            System.exit(1);
            return null;
        }
    }
}
