package nortania;

/**
 * How an OptionSet treats licence problems. LEFT leaves an empty license file behind after an
 * unusable one has been moved aside; RIGHT makes the upgrade-required status alert.
 */
public enum SideChoice {
    /**
     * Renaming or reordering these changes name() and ordinal() of the constants.
     */
    LEFT, RIGHT
}
