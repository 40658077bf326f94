package nortania;

/**
 * Supplies a new window for the wrapped dialog content.
 */
final class ComponentFactory2 implements Supplier
{
    public final Object get()
    {
        // Each get call wraps the same content in a new window.
        return new ModalDialog(wizardPanel);
    }

    ComponentFactory2(AbstractDialog _wizardpanel)
    {
        wizardPanel = _wizardpanel;
    }

    private AbstractDialog wizardPanel;
}
