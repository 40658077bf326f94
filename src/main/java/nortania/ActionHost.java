/*
 * Plain action group on which CommandAction instances register themselves.
 */
package nortania;

public final class ActionHost extends ActionGroup
{
    public ActionHost()
    {
    }
}
