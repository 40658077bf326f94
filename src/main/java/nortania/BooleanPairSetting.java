package nortania;

/**
 * Labeled pair of radio buttons for a yes/no option; it is checked while the second button is
 * chosen.
 */
public final class BooleanPairSetting extends ComboBoxField
{
    /**
     * The first text names the unchecked choice, the second the checked one.
     */
    public static BooleanPairSetting create( final String label, final String uncheckedText,
                                             final String checkedText, final boolean checked )
    {
        final BooleanPairSetting setting = new BooleanPairSetting( label );
        // The FALSE option is added first, so it is the first button.
        setting.addOption( uncheckedText, Boolean.FALSE );
        setting.addOption( checkedText, Boolean.TRUE );
        setting.setChecked( checked );
        return setting;
    }

    private BooleanPairSetting( final String label )
    {
        super( label, HORIZONTAL, Equivalence.strict, null );
    }

    public final boolean isChecked()
    {
        // Any value other than TRUE, including no choice, reads as unchecked.
        return Boolean.TRUE.equals( getValue() );
    }

    public final void setChecked( final boolean checked )
    {
        setValue( Boolean.valueOf( checked ) );
    }
}
