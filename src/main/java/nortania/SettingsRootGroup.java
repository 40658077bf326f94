/*
 * Settings group whose applySettings adds each page as a node of the owning SettingsProfile.
 */
package nortania;

final class SettingsRootGroup extends SettingsGroup
{
    private SettingsProfile owner;

    SettingsRootGroup( SettingsProfile owner )
    {
        super();
        this.owner = owner;
    }

    @Override
    protected final void applySettings( PageInfo link )
    {
        owner.addNode( link, null );
    }
}
