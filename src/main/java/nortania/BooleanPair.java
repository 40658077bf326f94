/*
 * Immutable pair of flags; CompareUtils.compareTarget fills the first with whether a new target
 * arose and the second with root equality.
 */
package nortania;

public final class BooleanPair
{
    public BooleanPair( boolean isSupported, boolean isSame )
    {
        primary = isSupported;
        secondary = isSame;
    }


    public final boolean isPrimary()
    {
        return primary;
    }


    public final boolean isSecondary()
    {
        return secondary;
    }

    private final boolean primary;
    private final boolean secondary;
}
