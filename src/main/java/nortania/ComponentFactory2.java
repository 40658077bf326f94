package nortania;

/**
 * Supplies a new window for the wrapped dialog content.
 */
final class ComponentFactory2 implements Supplier
{
    public final Object get()
    {
        // Each get call wraps the same content in a new window.
        return new DialogWindow(wizardPanel);
    }

    ComponentFactory2(DialogContent _wizardpanel)
    {
        wizardPanel = _wizardpanel;
    }

    private DialogContent wizardPanel;
}
